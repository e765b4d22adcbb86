/*
 * Inflates the widget layout, keeps its three text views and owns a WeatherUpdater. That updater
 * calls back bind with the weather and setTextColor with a wallpaper colour. Attaching registers
 * the configuration-change receiver and starts a refresh, and detaching unregisters the receiver,
 * so attach and detach must come in pairs.
 */
package com.weather.widget;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welrovan.oreo.R;

import app.wallpaper.ThemeBroadcastReceiver;

/**
 * The weather widget: shows the current weather, and loads it again when it is attached and on
 * every configuration change (language, units of the locale).
 */
public class WeatherWidgetHost extends FrameLayout {
    public final WeatherUpdater weatherHelper;
    private final ThemeBroadcastReceiver receiver = new ThemeBroadcastReceiver(this, 7);
    final TextView cityText;
    final TextView tempText;
    final TextView conditionText;

    public WeatherWidgetHost(Context context) {
        this(context, null);
    }

    public WeatherWidgetHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.weather_widget, this);
        cityText = findViewById(R.id.weather_widget_city);
        tempText = findViewById(R.id.weather_widget_temp);
        conditionText = findViewById(R.id.weather_widget_condition);
        weatherHelper = new WeatherUpdater(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered as not exported; the configuration broadcast comes from the system.
        ContextCompat.registerReceiver(getContext(), receiver, new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED);
        // Every attach fetches the weather again, so moving the widget to another parent triggers
        // a new request.
        weatherHelper.refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Must pair with the register in onAttachedToWindow; unregistering a receiver that isn't
        // registered throws IllegalArgumentException.
        getContext().unregisterReceiver(receiver);
        super.onDetachedFromWindow();
    }

    /**
     * Package-private; called from WeatherUpdater.handleMessage on the main thread.
     */
    void bind(WeatherInfo info, String unit) {
        cityText.setText(info.city);
        // Only "f" gives °F; any other unit shows °C, so 12 with "c" reads 12°C.
        tempText.setText(info.temperature + ("f".equals(unit) ? "°F" : "°C"));
        conditionText.setText(info.condition);
    }

    /**
     * Gives all three labels one colour so they read alike on the wallpaper.
     */
    void setTextColor(int color) {
        cityText.setTextColor(color);
        tempText.setTextColor(color);
        conditionText.setTextColor(color);
    }
}
