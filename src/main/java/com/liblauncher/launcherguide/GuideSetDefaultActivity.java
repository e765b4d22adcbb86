/*
 * Builds the guide's hint animators: one moves the hint up from 48 dp below its place and one
 * fades it in, each lasting 400 ms. The content starts fully transparent. A UiTaskRunnable for
 * this activity is posted 300 ms after creation, and again 800 ms after each end of the hint's own
 * tap set.
 */
package com.liblauncher.launcherguide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.oreo.R;

import app.task.UiTaskRunnable;

/**
 * Guides the user to set this launcher as the default home app: the content shows, the hint
 * slides and fades in and taps, and all of it plays again after each tap while the hint's repeat
 * count lasts.
 */
public class GuideSetDefaultActivity extends AppCompatActivity {
    public View contentView;
    public Animator firstAnimator;
    public Animator secondAnimator;
    public GuideSetDefaultView guideView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_set_default);
        contentView = findViewById(R.id.guide_content);
        contentView.setAlpha(0f);
        guideView = findViewById(R.id.guide_hint);
        // For example, 96 px at density 2.
        float distance = 48 * getResources().getDisplayMetrics().density;
        firstAnimator = ObjectAnimator.ofFloat(guideView, View.TRANSLATION_Y, distance, 0f).setDuration(400);
        secondAnimator = ObjectAnimator.ofFloat(guideView, View.ALPHA, 0f, 1f).setDuration(400);
        guideView.animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                contentView.postDelayed(new UiTaskRunnable(GuideSetDefaultActivity.this, 3), 800);
            }
        });
        contentView.postDelayed(new UiTaskRunnable(this, 3), 300);
    }
}
