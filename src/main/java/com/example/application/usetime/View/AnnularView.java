/*
 * Draws a full track ring, then an arc for shown that starts at the top and runs clockwise. While
 * shown is below progress, each onDraw advances it by 0.02 and sends message 16 to the
 * FeedbackHandler after 16 ms. setProgress clamps its input to 0..1 and restarts the fill from 0.
 */
package com.example.application.usetime.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.welrovan.oreo.R;

import feedback.FeedbackHandler;

/** A ring filled to a share (0..1); it grows to it a step a frame (message 16 redraws). */
public class AnnularView extends View {
    private final FeedbackHandler handler = new FeedbackHandler(this, 4);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    /** The share drawn so far. */
    public float shown;

    public AnnularView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        shown = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side, and the oval is inset by a full stroke so the
        // ring stays inside the view. Example: a 200 px view gives a 20 px stroke on an oval from
        // 20 to 180.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.usage_track));
        canvas.drawArc(oval, 0f, 360f, false, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.usage_ring));
        // Starting at -90 degrees puts the start of the arc at twelve o'clock.
        canvas.drawArc(oval, -90f, 360f * shown, false, paint);
        if (shown < progress) {
            // Steps of 0.02 fill a whole ring in 50 frames. Math.min lands exactly on progress;
            // e.g. with progress 0.25, 0.24 goes to 0.25, not 0.26.
            shown = Math.min(progress, shown + 0.02f);
            handler.sendEmptyMessageDelayed(16, 16);
        }
    }
}
