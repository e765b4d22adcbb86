/*
 * Schedules one delayed call on the main looper. The runnable is a UiTaskRunnable built once with
 * this owner and code 5, so removeCallbacks can find the pending post.
 */
package events;

import android.os.Handler;
import android.os.Looper;

import app.task.UiTaskRunnable;

/** Owns an {@link EventRegistry} and sends it a DELAYED event on the main thread after a delay. */
public class EventOwner {

    public final EventRegistry registry = new EventRegistry();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable delayedEvent = new UiTaskRunnable(this, 5);

    /** A new request replaces one still waiting. */
    public void postDelayedEvent(long delayMs) {
        // For example, calls at 0 ms and 300 ms with a 500 ms delay run the event only once, at
        // 800 ms.
        handler.removeCallbacks(delayedEvent);
        handler.postDelayed(delayedEvent, delayMs);
    }
}
