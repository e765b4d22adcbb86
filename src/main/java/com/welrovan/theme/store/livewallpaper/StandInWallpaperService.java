/*
 * A live wallpaper service whose engine paints a fixed background colour and, when one is stored,
 * an image stretched over the whole surface. The image path is read from the default shared
 * preferences under this service's runtime class name, so each subclass has its own key. Drawing
 * happens when the engine becomes visible and whenever the system asks for a redraw.
 */
package com.welrovan.theme.store.livewallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * Stand-in for the live wallpaper renderers (clocks, particles, waves, space, gradient, video),
 * which are not rebuilt: the engine draws the image stored for its service (helper.AppUtils), or a
 * plain colour.
 */
public class StandInWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new StandInEngine();
    }

    final class StandInEngine extends Engine {

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Draws only on becoming visible; being hidden draws nothing.
            if (visible) {
                draw(getSurfaceHolder());
            }
        }

        @Override
        public void onSurfaceRedrawNeeded(SurfaceHolder holder) {
            draw(holder);
        }

        private void draw(SurfaceHolder holder) {
            Canvas canvas = holder.lockCanvas();
            // lockCanvas can return null when no surface is ready, in which case drawing is
            // skipped.
            if (canvas == null) {
                return;
            }
            canvas.drawColor(0xFF1E3A5F);
            String path = PreferenceManager.getDefaultSharedPreferences(StandInWallpaperService.this)
                    .getString(StandInWallpaperService.this.getClass().getName(), null);
            // With no stored path, or a file that does not decode, only the background colour is
            // shown.
            Bitmap image = path == null ? null : BitmapFactory.decodeFile(path);
            if (image != null) {
                // A null source rect draws the whole bitmap, scaled to the canvas size without
                // keeping its aspect ratio.
                canvas.drawBitmap(image, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            }
            // Posts the frame and releases the lock taken above; every non-null lock reaches this
            // line.
            holder.unlockCanvasAndPost(canvas);
        }
    }
}
