/*
 * A static ConcurrentHashMap from string keys to WallpaperSetHolder values. Several threads can
 * add and remove entries without extra locking.
 */
package downloadprogress;

import app.wallpaper.WallpaperSetHolder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The screens waiting on a download's progress, by its address. */
public final class DownloadTaskRegistry {

    public static final Map<String, WallpaperSetHolder> listeners = new ConcurrentHashMap<>();

    private DownloadTaskRegistry() {
    }
}
