/*
 * Draws the storage ring scaled to its bounds. The owner sets sweepAngle, and each draw repaints
 * the whole ring from it.
 */
package com.welrovan.sidebar.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** The storage usage ring: a grey circle with the used part drawn over it as an arc. */
public final class StorageDrawable extends Drawable {
    /** Degrees of the used-space arc. */
    public int sweepAngle;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StorageDrawable() {
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(Canvas canvas) {
        // The stroke is a tenth of the shorter side, so 200x100 bounds give a 10px stroke.
        float stroke = Math.min(getBounds().width(), getBounds().height()) / 10f;
        paint.setStrokeWidth(stroke);
        RectF oval = new RectF(getBounds());
        // The oval is inset by the full stroke so the stroke stays inside the bounds; bounds that
        // are not square give an ellipse.
        oval.inset(stroke, stroke);
        paint.setColor(0xFFDDDDDD);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xFF2196F3);
        // The arc starts at -90, the top, and runs clockwise, so a sweep of 90 fills the
        // upper-right quarter.
        canvas.drawArc(oval, -90, sweepAngle, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
