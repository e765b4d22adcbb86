package com.welrovan.auto.wallpaper.render;

import android.os.Handler;
import android.os.Looper;

import app.launcher.tasks.UiActionRunnable;

/** Demos the blur: the art is shown sharp, then blurred after a moment, as on the home screen. */
public final class DemoRenderController {
    public final ArtRenderer renderer;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DemoRenderController(ArtRenderer renderer) {
        this.renderer = renderer;
    }

    public void start() {
        renderer.update(false, true);
        handler.postDelayed(new UiActionRunnable(this, 6), 2000);
    }
}
