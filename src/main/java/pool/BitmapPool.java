/*
 * Callers return bitmaps here instead of dropping them.
 */
package pool;

import android.graphics.Bitmap;

/**
 * Takes back bitmaps for reuse.
 */
public interface BitmapPool {
    void put(Bitmap bitmap);
}
