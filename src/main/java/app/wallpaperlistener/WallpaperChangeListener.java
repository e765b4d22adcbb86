/*
 * A single no-argument callback, so the new wallpaper is not passed in.
 */
package app.wallpaperlistener;

/** Told when the wallpaper has changed. */
public interface WallpaperChangeListener {

    void onWallpaperChange();
}
