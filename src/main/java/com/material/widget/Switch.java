/*
 * Draws a track and a round thumb placed by thumbPosition, from 0 at the left to 1 at the right.
 * setChecked flips the state, notifies the single listener, and then either starts a slide or
 * snaps the thumb. A slide records its start time and start position and posts animationRunnable,
 * which stopAnimation removes again.
 */
package com.material.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.core.content.ContextCompat;

import com.welrovan.oreo.R;

import app.task.UiTaskRunnable;

/** A material switch: a click toggles it and the thumb slides to the new side. */
public class Switch extends View {

    public long animStartTime;
    public int animDuration = 250;
    public Interpolator interpolator = new DecelerateInterpolator();
    /** 0 is off, 1 is on. */
    public float thumbPosition;
    public float startPosition;
    public boolean toggleOn;
    public boolean animating;
    public final Runnable animationRunnable = new UiTaskRunnable(this, 2);

    private CheckedChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnCheckedChangeListener(CheckedChangeListener listener) {
        this.listener = listener;
    }

    /** Changes the state; the thumb slides when animate is set, else it jumps. */
    public void setChecked(boolean checked, boolean animate) {
        // Setting the current state does nothing, so the listener hears only real changes.
        if (toggleOn == checked) {
            return;
        }
        toggleOn = checked;
        if (animate) {
            startAnimation();
        } else {
            stopAnimation();
        }
        if (listener != null) {
            listener.onCheckedChanged(checked);
        }
    }

    @Override
    public boolean performClick() {
        setChecked(!toggleOn, true);
        return super.performClick();
    }

    private void startAnimation() {
        removeCallbacks(animationRunnable);
        animStartTime = SystemClock.uptimeMillis();
        // Starting from the thumb's current place lets a second tap mid-slide turn back smoothly.
        // Removing the pending runnable first keeps only one queued.
        startPosition = thumbPosition;
        animating = true;
        post(animationRunnable);
    }

    public void stopAnimation() {
        animating = false;
        removeCallbacks(animationRunnable);
        thumbPosition = toggleOn ? 1.0f : 0.0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float r = h / 2;
        paint.setColor(ContextCompat.getColor(getContext(), thumbPosition > 0.5f ? R.color.md_switch_on : R.color.md_switch_off));
        paint.setAlpha(128);
        canvas.drawRoundRect(0, h / 4, getWidth(), h * 3 / 4, r / 2, r / 2, paint);
        paint.setAlpha(255);
        // The thumb radius is half the height, and its center runs from r to width minus r. For
        // example, width 100 and height 40 give x from 20 to 80. The color switches once the thumb
        // passes the middle, and the track is half-transparent, spanning a quarter to three
        // quarters of the height.
        canvas.drawCircle(r + (getWidth() - h) * thumbPosition, r, r, paint);
    }
}
