/*
 * Splits a large image into 256-pixel squares and decodes them one at a time on a background
 * thread, so the view can draw a picture that fills in step by step. The constructor builds the
 * whole work list and starts the thread. The thread moves each tile from decodeQueue to
 * uploadQueue and asks the view to redraw. draw, on the UI thread, drains uploadQueue into
 * activeTiles and paints them. The field b of each queue is the head of its list, and that is the
 * only state both threads touch, so every access to it holds queueLock.
 */
package tiles;

import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.LongSparseArray;
import android.view.View;

import androidx.core.util.Pools;

import com.android.billingclient.api.y_2;

import java.io.IOException;

/**
 * Decodes an image in TILE_SIZE squares on its decode thread (decodeQueue to uploadQueue); draw()
 * takes the decoded tiles into activeTiles and draws them fitted to the view.
 */
public final class TileRenderer {
    public static final int TILE_SIZE = 256;
    public static final Pools.SynchronizedPool<Tile> tilePool = new Pools.SynchronizedPool<>(64);

    public volatile boolean stopped;
    public final Thread decodeThread;
    public final Object queueLock = new Object();
    public final y_2 decodeQueue = new y_2(null, 0);
    public final y_2 uploadQueue = new y_2(null, 0);
    public final y_2 recycledQueue = new y_2(null, 0);
    public final LongSparseArray<Tile> activeTiles = new LongSparseArray<>();
    public final Rect tileRange = new Rect();
    private final BitmapRegionDecoder decoder;

    public TileRenderer(String path, View view) throws IOException {
        decoder = BitmapRegionDecoder.newInstance(path, false);
        // Ceiling division gives the tile grid: a 1000x600 image gives 1255/256 = 4 columns and
        // 855/256 = 3 rows.
        tileRange.set(0, 0, (decoder.getWidth() + TILE_SIZE - 1) / TILE_SIZE, (decoder.getHeight() + TILE_SIZE - 1) / TILE_SIZE);
        // Pushing from the last tile backwards leaves tile (0,0) at the head, so decoding runs row
        // by row from the top left.
        for (int y = tileRange.bottom - 1; y >= 0; y--) {
            for (int x = tileRange.right - 1; x >= 0; x--) {
                Tile tile = new Tile();
                tile.x = x;
                tile.y = y;
                tile.next = (Tile) decodeQueue.b;
                decodeQueue.b = tile;
            }
        }
        decodeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // stopped is checked only between tiles, so a decode that is already under way
                // finishes first.
                while (!stopped) {
                    Tile tile;
                    synchronized (queueLock) {
                        tile = (Tile) decodeQueue.b;
                        // An empty queue ends the thread, and nothing here starts it again.
                        if (tile == null) {
                            return;
                        }
                        decodeQueue.b = tile.next;
                    }
                    int left = tile.x * TILE_SIZE;
                    int top = tile.y * TILE_SIZE;
                    // The last column and row are clipped to the image: in a 1000-pixel-wide
                    // image, column 3 covers 768 to 1000, which is 232 pixels. A failed region
                    // decode leaves bitmap null, and draw skips such tiles.
                    tile.bitmap = decoder.decodeRegion(new Rect(left, top, Math.min(left + TILE_SIZE, decoder.getWidth()),
                            Math.min(top + TILE_SIZE, decoder.getHeight())), new BitmapFactory.Options());
                    synchronized (queueLock) {
                        tile.next = (Tile) uploadQueue.b;
                        uploadQueue.b = tile;
                    }
                    // postInvalidate is the form that may be called off the UI thread.
                    view.postInvalidate();
                }
            }
        });
        decodeThread.start();
    }

    public void draw(Canvas canvas, int width, int height) {
        synchronized (queueLock) {
            for (Tile tile = (Tile) uploadQueue.b; tile != null; tile = tile.next) {
                // The key packs the row above the column: x=3, y=2 gives 2<<32|3 = 8589934595, so
                // each cell has a distinct key.
                activeTiles.put(((long) tile.y << 32) | tile.x, tile);
            }
            // The whole list is detached in one step; from here on only draw touches these tiles.
            uploadQueue.b = null;
        }
        // The scale fits the whole image inside the view without cropping, anchored at the top
        // left: 1000x600 in 500x500 gives min(0.5, 0.83) = 0.5.
        float scale = Math.min(width / (float) decoder.getWidth(), height / (float) decoder.getHeight());
        for (int i = 0; i < activeTiles.size(); i++) {
            Tile tile = activeTiles.valueAt(i);
            if (tile.bitmap != null) {
                // The position uses the nominal tile size while the width uses the real bitmap, so
                // the clipped 232-pixel column ends at (768 + 232) x 0.5 = 500.
                float left = tile.x * TILE_SIZE * scale;
                float top = tile.y * TILE_SIZE * scale;
                canvas.drawBitmap(tile.bitmap, null, new RectF(left, top,
                        left + tile.bitmap.getWidth() * scale, top + tile.bitmap.getHeight() * scale), null);
            }
        }
    }
}
