/*
 * Prepares and sets system wallpapers. scaleBitmap fills a target size with a centre crop, prepare
 * suggests wallpaper dimensions, and applyWallpaper hands a bitmap to WallpaperManager for the
 * screens chosen by which.
 */
package util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import common.AppUtils;

import java.io.IOException;

public final class WallpaperUtil {

    private WallpaperUtil() {
    }

    /** Scales the bitmap to cover the size and crops the overflow equally on both sides. */
    public static Bitmap scaleBitmap(Bitmap source, PointF size) {
        // The larger ratio makes the image cover the target: 1000x500 into 400x400 gives max(0.4,
        // 0.8) = 0.8, so 800x400, shifted by (400 - 800)/2 = -200 to crop 200 pixels from each
        // side.
        float scale = Math.max(size.x / source.getWidth(), size.y / source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((size.x - source.getWidth() * scale) / 2, (size.y - source.getHeight() * scale) / 2);
        // A fractional target size is truncated to whole pixels.
        Bitmap result = Bitmap.createBitmap((int) size.x, (int) size.y, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    public static void prepare(Context context) {
        // Asks for twice common.AppUtils.screenWidth by screenHeight.
        WallpaperManager.getInstance(context).suggestDesiredDimensions(AppUtils.screenWidth * 2, AppUtils.screenHeight);
    }

    /** which: WallpaperManager.FLAG_SYSTEM (1, home) or FLAG_LOCK (2). */
    public static void applyWallpaper(Context context, Bitmap bitmap, PointF size, int which) throws IOException {
        // A null crop hint uses the whole bitmap, and true allows backup; failures surface as
        // IOException.
        WallpaperManager.getInstance(context).setBitmap(bitmap, null, true, which);
    }
}
