/*
 * onAttachedToWindow posts frameTask (UiTaskRunnable kind 4) after 16 ms, and onDetachedFromWindow
 * removes it. Each onDraw reposts frameTask, so drawing keeps scheduling the next frame. Both
 * rings are placed from the uptime clock alone, so missed frames do not slow the animation.
 */
package com.example.search.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.welrovan.oreo.R;

import app.task.UiTaskRunnable;

/**
 * Two rings that grow from the centre and fade, redrawn about every 16 ms while attached.
 */
public class RippleView extends View {
    private static final long PERIOD = 2000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable frameTask = new UiTaskRunnable(this, 4);

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(context.getColor(R.color.search_ripple));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(frameTask, 16);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frameTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // phase runs from 0 to 1 every 2000 ms; e.g. an uptime of 4500 gives 500/2000 = 0.25.
        float phase = (SystemClock.uptimeMillis() % PERIOD) / (float) PERIOD;
        float radius = Math.max(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < 2; i++) {
            // The second ring runs half a period behind. At phase 0.75 the rings sit at 0.75 and
            // 0.25, and the larger one is fainter: alpha 63 against 191.
            float p = (phase + i * 0.5f) % 1f;
            paint.setAlpha((int) (255 * (1 - p)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius * p, paint);
        }
        // Removing before reposting keeps only one pending frameTask, even when onDraw runs for
        // other reasons.
        removeCallbacks(frameTask);
        postDelayed(frameTask, 16);
    }
}
