/*
 * Delegates all drawing to a TileRenderer built from the image path. If building the renderer
 * fails, the view stays blank, because onDraw and destroy both check for null.
 */
package com.android.photos.views;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import app.task.TaskRunnable;

import tiles.TileRenderer;

import java.io.IOException;

/** Shows a (large) image decoded in tiles; torn down (TaskRunnable kind 5) when it leaves the window. */
public class TiledImageView extends View {
    public final Renderer renderer = new Renderer();

    public TiledImageView(Context context, String path) {
        super(context);
        try {
            // An IOException is only printed, which leaves tileRenderer null.
            renderer.tileRenderer = new TileRenderer(path, this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (renderer.tileRenderer != null) {
            renderer.tileRenderer.draw(canvas, getWidth(), getHeight());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroy();
    }

    public void destroy() {
        if (renderer.tileRenderer != null) {
            // Detaching always calls destroy, so this teardown runs on every detach, but only when
            // a renderer exists.
            new TaskRunnable(this, 5).run();
        }
    }

    public static final class Renderer {
        public TileRenderer tileRenderer;
    }
}
