/*
 * Keeps listeners in a list and delivers each event to all of them at once, on the caller's
 * thread.
 */
package events;

import java.util.ArrayList;

/** Hands each event to the listeners added to it, in the order they were added. */
public class EventRegistry {

    public interface Listener {
        void onEvent(EventType type);
    }

    private final ArrayList<Listener> listeners = new ArrayList<>();

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void handleEvent(EventType type) {
        // Iterating over a copy lets a listener add listeners during delivery without a
        // ConcurrentModificationException. Listeners added during delivery receive only later
        // events.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onEvent(type);
        }
    }
}
