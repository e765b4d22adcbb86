/*
 * Drives a timed blend between two wave shapes. start records the shapes and the start time, then
 * draws the first frame at once. update works out the progress, asks frame to interpolate, redraws
 * the view and posts itself again until the progress reaches 1.
 */
package wave;

import android.os.SystemClock;
import android.view.View;

import app.task.TaskRunnable;
import app.task.WaveFrame;

/** Blends its view's wave from one shape to another over duration ms, one frame each 16 ms. */
public class WaveTask {

    public final WaveFrame frame;
    public boolean running;

    private final View view;
    private final long duration;
    private long startTime;
    private int index;
    private int wheel;

    /** The blend takes the last blendMs of the duration; before it the first shape holds. */
    public WaveTask(View view, long duration, long blendMs) {
        this.view = view;
        this.duration = duration;
        this.frame = new WaveFrame(duration, blendMs);
    }

    public void start(int fromShape, int toShape) {
        index = fromShape;
        wheel = toShape;
        startTime = SystemClock.uptimeMillis();
        running = true;
        update();
    }

    public void update() {
        // Elapsed uptime divided by duration, capped at 1: 200 ms into a 400 ms run gives 0.5.
        float progress = Math.min(1.0f, (SystemClock.uptimeMillis() - startTime) / (float) duration);
        frame.interpolate(index, progress, wheel);
        view.invalidate();
        // running turns false on the frame that reaches 1, and after that no runnable is posted.
        running = progress < 1.0f;
        if (running) {
            view.postDelayed(new TaskRunnable(this, 7), 16);
        }
    }
}
