package app.data;

/**
 * A listener kept in an ObjectWrapper listener set.
 */
public interface ListenerHolder {
}
