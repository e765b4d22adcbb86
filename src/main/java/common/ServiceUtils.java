/*
 * Stores the video wallpaper's path, id and option in the default shared preferences, under one
 * key each. It also checks by class name whether a service is running. The writes use apply(), so
 * they are saved to disk in the background, and later reads in the same process see them at once.
 */
package common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The video wallpaper's stored settings. */
public final class ServiceUtils {

    private static final String KEY_VIDEO_PATH = "video_wallpaper_path";
    private static final String KEY_VIDEO_ID = "video_wallpaper_id";
    private static final String KEY_OPTION = "video_wallpaper_option";

    private ServiceUtils() {
    }

    /**
     * className must be fully qualified, for example a Class.getName() value, because it is
     * compared with ComponentName.getClassName().
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every entry that the system will return.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void saveVideoPath(Context context, String path) {
        prefs(context).edit().putString(KEY_VIDEO_PATH, path).apply();
    }

    public static void saveVideoId(Context context, String id) {
        prefs(context).edit().putString(KEY_VIDEO_ID, id).apply();
    }

    public static void saveWallpaperOption(Context context, int option) {
        prefs(context).edit().putInt(KEY_OPTION, option).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
