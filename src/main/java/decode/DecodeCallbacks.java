/*
 * Lets a decoder report that it has read the image bounds, and hand over the decoded bitmap
 * together with a BitmapPool.
 */
package decode;

import android.graphics.Bitmap;

import pool.BitmapPool;

/**
 * Told when a decode has read the image bounds and when it has finished.
 */
public interface DecodeCallbacks {
    void onBoundsObtained();

    void onDecoded(Bitmap bitmap, BitmapPool bitmapPool);
}
