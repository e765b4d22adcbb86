/*
 * refresh reads city and unit from the default preferences and runs a WeatherTask on a new thread.
 * The task's messages come back to handleMessage on the main looper. The same thread then decodes
 * the system wallpaper, generates a palette and hands it to a CallbackHolder together with this
 * updater. unit is kept as a field so bind labels the temperature in the unit it was fetched with.
 */
package com.weather.widget;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;

import androidx.palette.graphics.Palette;

import app.task.CallbackHolder;
import weather.WeatherHelper;

/**
 * Loads the widget's weather (105 binds it, 404 keeps what is shown), then takes a palette of the
 * wallpaper so the widget's text stays readable on it.
 */
public final class WeatherUpdater implements WeatherHelper, Handler.Callback {
    /**
     * Bound to the main looper, so bind runs on the UI thread even though WeatherTask sends from a
     * background thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), this);
    public final WeatherWidgetHost host;
    /**
     * Set by refresh before the task starts, and read when 105 arrives.
     */
    private String unit;

    public WeatherUpdater(WeatherWidgetHost host) {
        this.host = host;
    }

    @Override
    public void refresh() {
        final Context context = host.getContext().getApplicationContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The defaults are unit "c" and city "", which lets the source place the device.
        unit = prefs.getString("weather_unit", "c");
        final WeatherTask task = new WeatherTask(handler, prefs.getString("weather_city", ""), unit);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs synchronously, so the palette step starts only after the weather message
                // has been sent.
                task.run();
                paletteStep(context);
            }
        }).start();
    }

    private void paletteStep(Context context) {
        Palette[] palettes = new Palette[1];
        // try-with-resources closes the descriptor even on the early return. getWallpaperFile may
        // return null, and that is treated the same as a wallpaper that can't be decoded.
        try (ParcelFileDescriptor file = WallpaperManager.getInstance(context).getWallpaperFile(WallpaperManager.FLAG_SYSTEM)) {
            Bitmap wallpaper = file == null ? null : BitmapFactory.decodeFileDescriptor(file.getFileDescriptor());
            if (wallpaper == null) {
                return;
            }
            palettes[0] = Palette.from(wallpaper).generate();
        } catch (Exception e) {
            // no readable wallpaper: the widget keeps its colours
            return;
        }
        // Reached only when a palette was generated; every failure above returns first.
        new CallbackHolder(palettes, this, 1, false).back(null);
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 105) {
            host.bind((WeatherInfo) message.obj, unit);
        }
        // Returns true for every message, so 404 and unknown codes are consumed and change nothing
        // on screen.
        return true;
    }
}
