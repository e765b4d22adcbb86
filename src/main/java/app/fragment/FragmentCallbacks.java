/*
 * The only method, called after any rounded-corner setting has changed.
 */
package app.fragment;

/**
 * Told when the rounded-corner settings change.
 */
public interface FragmentCallbacks {
    void onCornerSettingChanged();
}
