/*
 * Lays the home view out at exactly width by height, draws it into a new ARGB_8888 bitmap and
 * stores that bitmap in preview. Every wallpaper change repeats the whole render.
 */
package com.oreo.launcher.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.wallpaperlistener.WallpaperChangeListener;

/** Renders the home screen's view into a preview bitmap of the preview's size. */
public class PreviewSurfaceRenderer implements WallpaperChangeListener {

    public final View homeView;
    public final int width;
    public final int height;
    /**
     * Null until render has run once.
     */
    public Bitmap preview;

    public PreviewSurfaceRenderer(View homeView, int width, int height) {
        this.homeView = homeView;
        this.width = width;
        this.height = height;
    }

    public static void render(PreviewSurfaceRenderer renderer) {
        View view = renderer.homeView;
        // EXACTLY specs force the view to the preview's size whatever its layout params say.
        // Laying it out at 0,0 lines it up with the canvas origin.
        view.measure(View.MeasureSpec.makeMeasureSpec(renderer.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(renderer.height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, renderer.width, renderer.height);
        // A new bitmap is made on every render and replaces the previous one. At 4 bytes per
        // pixel, a 1080 by 1920 preview takes 8,294,400 bytes.
        Bitmap bitmap = Bitmap.createBitmap(renderer.width, renderer.height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        renderer.preview = bitmap;
    }

    /** The home screen shows the wallpaper, so the preview is drawn again. */
    @Override
    public void onWallpaperChange() {
        render(this);
    }
}
