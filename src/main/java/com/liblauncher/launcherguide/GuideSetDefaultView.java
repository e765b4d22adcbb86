/*
 * Draws the hint as a solid dot with a stroked ring around it, both driven by pulse, which a 700
 * ms animator moves from 0 to 1 after a 400 ms delay. animatorSet is public so the hosting
 * activity can listen for its end.
 */
package com.liblauncher.launcherguide;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.welrovan.oreo.R;

/** The tap hint: a fingertip with a ring that pulses out; it plays repeatCount more times. */
public class GuideSetDefaultView extends View {
    public int repeatCount = 3;
    public final AnimatorSet animatorSet = new AnimatorSet();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float pulse;

    public GuideSetDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.guide_hint));
        ValueAnimator tap = ValueAnimator.ofFloat(0f, 1f).setDuration(700);
        tap.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pulse = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animatorSet.play(tap);
        animatorSet.setStartDelay(400);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The dot's radius is a sixth of the shorter side. With pulse p, the ring grows to (1 + p)
        // times that radius and fades from opaque to clear. For example, a 120 px view gives
        // radius 20 and stroke 5, and at p = 0.5 the ring is 30 px with alpha 127.
        float radius = Math.min(getWidth(), getHeight()) / 6f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 4f);
        paint.setAlpha((int) (255 * (1f - pulse)));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius * (1f + pulse), paint);
        paint.setStyle(Paint.Style.FILL);
        // Alpha is reset because the paint is shared with the ring, so the dot is always opaque
        // and drawn on top.
        paint.setAlpha(255);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
