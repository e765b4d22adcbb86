/*
 * Static helpers for the store: two toast builders, a listing of the local wallpaper folder, and
 * the shared THEME_DIR path.
 */
package helper;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

public final class StoreHelper {

    /** The folder of downloaded themes (ends with "/"); set by KKStoreTabHostActivity.init. */
    public static String THEME_DIR;

    private StoreHelper() {
    }

    /**
     * The two overloads take their arguments in different orders: this one takes the duration
     * before the text, the other takes the resource id first. Both return the Toast without
     * showing it.
     */
    public static Toast makeToast(Context context, int duration, String text) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeToast(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }

    /** The wallpapers copied from installed theme and icon packs (WallpaperLocalView). */
    public static ArrayList loadLocalWallpapers() {
        // Delegates to storage.StoreHelper and returns a raw ArrayList whose element type is
        // decided there.
        return storage.StoreHelper.listFiles(storage.StoreHelper.localWallpaperDir());
    }
}
