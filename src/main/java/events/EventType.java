/*
 * A single event kind, DELAYED, that is passed to EventRegistry listeners.
 */
package events;

/** Events an {@link EventRegistry} hands to its listeners. */
public enum EventType {
    DELAYED
}
