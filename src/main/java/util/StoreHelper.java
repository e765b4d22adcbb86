/*
 * Decodes preview images from resources or files at a reduced size. It reads the bounds first and
 * picks a power-of-two sample size, so a large preview is never loaded at full resolution.
 * decodeResource and decodeFile share sampleSize. decodeResource also falls back to drawing the
 * drawable when the resource is not a bitmap. removePreview and fileExists deal with cached
 * preview files.
 */
package util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.io.File;

/** Decodes theme previews no larger than needed. */
public final class StoreHelper {

    private StoreHelper() {
    }

    /** Returns null for id 0 or when the resource can't be decoded. */
    public static Bitmap decodeResource(Resources res, int id, int maxWidth, int maxHeight) {
        if (id == 0) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
            // are allocated.
            BitmapFactory.decodeResource(res, id, options);
            options.inSampleSize = sampleSize(options, maxWidth, maxHeight);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeResource(res, id, options);
            // A null bitmap means the resource is not a bitmap format, so it is drawn instead.
            return bitmap != null ? bitmap : draw(res.getDrawable(id, null));
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap decodeFile(int maxWidth, int maxHeight, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        // BitmapFactory returns null when the file is missing or is not an image.
        return BitmapFactory.decodeFile(path, options);
    }

    public static boolean fileExists(String path) {
        // Null-tolerant, so removePreview can be given a path that was never set.
        return path != null && new File(path).exists();
    }

    /** Drops a cached preview that can't be decoded, so that it is fetched again. */
    public static void removePreview(String path) {
        if (fileExists(path)) {
            new File(path).delete();
        }
    }

    /** Draws a preview that is not a bitmap (a shape) at its own size. */
    private static Bitmap draw(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int sampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        int size = 1;
        // Doubles while either halved size would still reach the limit: 2000x1000 with limits of
        // 500x500 goes 1, 2, 4 and stops, as 2000/8 = 250 and 1000/8 = 125, so it decodes at
        // 500x250.
        while (options.outWidth / (size * 2) >= maxWidth || options.outHeight / (size * 2) >= maxHeight) {
            size *= 2;
        }
        return size;
    }
}
