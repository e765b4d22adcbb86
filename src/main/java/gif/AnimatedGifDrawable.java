/*
 * Draws one bitmap stretched over the drawable's bounds. It reaches the bitmap through a GifState
 * that holds a FrameLoader, which holds the frame. Alpha and color filter settings go to the
 * shared Paint, which also filters the bitmap when it is scaled.
 */
package gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A GIF drawable; it draws the first frame its frame loader holds.
 */
public class AnimatedGifDrawable extends Drawable {
    public final GifState state;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /**
     * The bitmap is stored as given. It must not be recycled while the drawable can still be
     * drawn, because drawing a recycled bitmap throws.
     */
    public AnimatedGifDrawable(Bitmap firstFrame) {
        state = new GifState(new FrameLoader(firstFrame));
    }

    @Override
    public void draw(Canvas canvas) {
        // A null source rectangle draws the whole bitmap, scaled to fill getBounds().
        canvas.drawBitmap(state.frameLoader.firstFrame, null, getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    public static final class GifState {
        public final FrameLoader frameLoader;

        GifState(FrameLoader frameLoader) {
            this.frameLoader = frameLoader;
        }
    }

    public static final class FrameLoader {
        public final Bitmap firstFrame;

        FrameLoader(Bitmap firstFrame) {
            this.firstFrame = firstFrame;
        }
    }
}
