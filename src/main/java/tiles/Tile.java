/*
 * A node of a singly linked tile queue that holds one decoded region and its column and row.
 */
package tiles;

import android.graphics.Bitmap;

/** One decoded square of a TiledImageView's image; queued through next. */
public final class Tile {
    public Tile next;
    public Bitmap bitmap;
    public int x;
    public int y;

    /** Forgets the tile's place in the image. */
    public void recycle() {
        // The bitmap is kept here; freeBitmap has to be called separately.
        next = null;
        x = -1;
        y = -1;
    }

    public void freeBitmap() {
        // bitmap must be non-null here; afterwards the tile holds no pixels.
        bitmap.recycle();
        bitmap = null;
    }
}
