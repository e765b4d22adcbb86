/*
 * Takes the first palette's dominant swatch and applies its title text colour to the weather
 * widget, reached through the holder's extra. When there is no dominant swatch, nothing changes.
 */
package com.weather.widget;

import androidx.palette.graphics.Palette;

import app.task.CallbackHolder;

/** Gives the widget's text the colour that reads well on the wallpaper's dominant colour. */
public final class PaletteRunnable implements Runnable {
    public final CallbackHolder holder;
    public final Palette[] palettes;

    public PaletteRunnable(CallbackHolder holder, Palette[] palettes, int kind) {
        this.holder = holder;
        this.palettes = palettes;
    }

    @Override
    public void run() {
        // Only palettes[0] is read, so it must be non-null. holder.extra must be a WeatherUpdater
        // for the cast below.
        Palette.Swatch swatch = palettes[0].getDominantSwatch();
        if (swatch != null) {
            ((WeatherUpdater) holder.extra).host.setTextColor(swatch.getTitleTextColor());
        }
    }
}
