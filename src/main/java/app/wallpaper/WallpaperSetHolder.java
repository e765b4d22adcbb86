/*
 * Keeps one WallpaperSetActivity reference, set once in the constructor and never reassigned.
 */
package app.wallpaper;

import com.welrovan.theme.store.WallpaperSetActivity;

public final class WallpaperSetHolder {
    public final WallpaperSetActivity activity;

    public WallpaperSetHolder(WallpaperSetActivity activity) {
        this.activity = activity;
    }
}
