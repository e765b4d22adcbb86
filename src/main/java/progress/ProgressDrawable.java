/*
 * Draws a rectangle from the left edge of its bounds out to progress times the width. start resets
 * progress and startTime and schedules updateRunnable one frame later through the Drawable
 * callback. stop clears running and unschedules the runnable.
 */
package progress;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import app.task.UiTaskRunnable;

/** A bar that fills its bounds from left to right over duration ms once started. */
public class ProgressDrawable extends Drawable implements Animatable {

    public float progress;
    public long startTime;
    public final long duration;
    public boolean running;
    public final Runnable updateRunnable = new UiTaskRunnable(this, 6);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProgressDrawable(int color, long duration) {
        this.duration = duration;
        paint.setColor(color);
    }

    @Override
    public void start() {
        // Calling start a second time while running keeps the current progress and schedule.
        if (running) {
            return;
        }
        startTime = SystemClock.uptimeMillis();
        progress = 0;
        running = true;
        // scheduleSelf posts through the Drawable's callback, so nothing is scheduled while no
        // view holds this drawable. 16 ms is about one frame at 60 Hz.
        scheduleSelf(updateRunnable, startTime + 16);
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(updateRunnable);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // progress is a fraction of the width: 0.5 on bounds 200 px wide draws a bar 100 px wide.
        canvas.drawRect(b.left, b.top, b.left + b.width() * progress, b.bottom, paint);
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
        // Reports TRANSLUCENT because the bar covers only part of its bounds and its alpha can
        // change.
        return PixelFormat.TRANSLUCENT;
    }
}
