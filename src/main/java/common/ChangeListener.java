/*
 * A callback with no arguments; ChangeNotifier keeps a list of them.
 */
package common;

public interface ChangeListener {
    void onChange();
}
