/*
 * A single no-argument callback, run once some work has completed.
 */
package app.wallpaper;

public interface CompleteListener {
    void onComplete();
}
