/*
 * Gathers the store's wallpaper actions. The setter for each live wallpaper type only saves the
 * asset's absolute path in the default shared preferences, keyed by the service class's full name.
 * startLiveWallpaper then sends the user to the system picker for a given service.
 * setImageWallpaper builds a bitmap and applies it at once through WallpaperManager. Relative
 * paths are resolved against KKStoreTabHostActivity.rootPath, so that field must be set before a
 * relative path is passed in.
 */
package helper;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.preference.PreferenceManager;

import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.livewallpaper.bezierclock.BezierWallpaperService;
import com.welrovan.theme.store.livewallpaper.hypnoclock.Clock2WallpaperService;
import com.welrovan.theme.store.livewallpaper.particle.ParticleWallpaperServices;
import com.welrovan.theme.store.livewallpaper.space.SpaceWallpaperServices;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ01WallpaperServices;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ02WallpaperServices;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ03WallpaperServices;

import java.io.File;

/**
 * Live wallpaper settings. Each setter stores its asset's absolute path (paths not starting with
 * "/" are relative to KKStoreTabHostActivity.rootPath) under the name of the service that reads it.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /** Applies the water ripple wallpaper at once: its mask drawn over its background. */
    public static void setImageWallpaper(Context context, String background, String mask) {
        try {
            // decodeFile returns an immutable bitmap, or null when the file cannot be decoded.
            // copy() makes a mutable ARGB_8888 bitmap that a Canvas can draw on. A missing file
            // makes this line throw NullPointerException, which the catch below handles.
            Bitmap bitmap = BitmapFactory.decodeFile(absolute(background)).copy(Bitmap.Config.ARGB_8888, true);
            // The mask is scaled to the background's full size, so a 540x960 mask over a 1080x1920
            // background is drawn at twice its size. With a null paint it is drawn with normal
            // alpha blending over the background.
            new Canvas(bitmap).drawBitmap(BitmapFactory.decodeFile(absolute(mask)), null,
                    new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
            // An IOException from setBitmap, like any other failure in this block, is only
            // printed, so the caller gets no signal.
            WallpaperManager.getInstance(context).setBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The preference key is the service's getName(), its fully qualified class name.
     */
    public static void setBezierWallpaper(Context context, String path) {
        save(context, BezierWallpaperService.class, path);
    }

    public static void setHypnoWallpaper(Context context, String path) {
        save(context, Clock2WallpaperService.class, path);
    }

    public static void setParticleWallpaper(Context context, String path) {
        save(context, ParticleWallpaperServices.class, path);
    }

    public static void setXperiaZ01Wallpaper(Context context, String path) {
        save(context, XperiaZ01WallpaperServices.class, path);
    }

    public static void setXperiaZ02Wallpaper(Context context, String path) {
        save(context, XperiaZ02WallpaperServices.class, path);
    }

    public static void setXperiaZ03Wallpaper(Context context, String path) {
        save(context, XperiaZ03WallpaperServices.class, path);
    }

    public static void setSpaceWallpaper(Context context, String path) {
        save(context, SpaceWallpaperServices.class, path);
    }

    /** Opens the system's preview of the service, or the live wallpaper chooser where there is none. */
    public static void startLiveWallpaper(Context context, Class<?> service) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        // Asks the system to preview exactly this component, which is built from this app's
        // package and the given class.
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, service));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no activity handles the direct request, the general chooser opens and the user
            // must pick the service there. If the chooser is also missing,
            // ActivityNotFoundException is passed to the caller.
            context.startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
        }
    }

    private static void save(Context context, Class<?> service, String path) {
        // The stored value is always the absolute form of the path.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(service.getName(), absolute(path)).apply();
    }

    private static String absolute(String path) {
        // For example, with rootPath /root, "wall/a.png" becomes /root/wall/a.png, while
        // "/a/b.png" is kept as it is.
        return path.startsWith(File.separator) ? path : KKStoreTabHostActivity.rootPath + File.separator + path;
    }
}
