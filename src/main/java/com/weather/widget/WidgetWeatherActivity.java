/*
 * onCreate reads city and unit from the default preferences, finds the views, builds an endless
 * 800 ms spin for the refresh icon and calls requestWeather. requestWeather hands a new
 * WeatherTask to startWeatherTask, which shows the loading view on a first load, runs the task on
 * a new thread and clears the icon's animation when the task ends. The task reports to handler.
 * bindWeather fills the content views and switches to the content view, and after a manual refresh
 * it also shows a toast.
 */
package com.weather.widget;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.oreo.R;
import com.welrovan.sidebar.SidebarActionListener;
import com.welrovan.sidebar.SidebarClickListener;

import feedback.UiHandler;

/**
 * The weather screen: loads the current weather for the city and unit the weather preferences
 * name ("weather_city", "weather_unit") and shows it, or the error view when the load fails.
 */
public class WidgetWeatherActivity extends AppCompatActivity {
    public UiHandler handler;
    /** The city asked for; "" lets the weather source place the device. */
    public String config;
    /** The temperature unit, "c" or "f". */
    public String type;
    public View loadingView;
    public View contentView;
    public View errorView;
    public View rotationView;
    public Animation rotateAnimation;
    /**
     * The most recently started task; requestWeather replaces it on every call.
     */
    public WeatherTask weatherTask;
    /** 0 while nothing was shown yet, 1 for a refresh of a shown screen. */
    public int refreshMode;
    /**
     * bindWeather clears this after its one toast, so a later load without a manual refresh shows
     * none.
     */
    public boolean isManualRefresh;
    TextView cityText;
    TextView tempText;
    TextView conditionText;
    TextView rangeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_weather_activity);
        handler = new UiHandler(this, 1);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        config = prefs.getString("weather_city", "");
        type = prefs.getString("weather_unit", "c");
        loadingView = findViewById(R.id.weather_loading);
        contentView = findViewById(R.id.weather_content);
        errorView = findViewById(R.id.weather_error);
        cityText = findViewById(R.id.weather_city);
        tempText = findViewById(R.id.weather_temp);
        conditionText = findViewById(R.id.weather_condition);
        rangeText = findViewById(R.id.weather_range);
        rotationView = findViewById(R.id.weather_refresh);
        // The pivot is at 0.5 of the view's own width and height, so the icon spins in place.
        rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(800);
        // Repeats until clearAnimation in startWeatherTask stops it.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotationView.setOnClickListener(new SidebarClickListener(this, 1));
        findViewById(R.id.weather_back).setOnClickListener(new SidebarActionListener(this, 1));
        // The first load: refreshMode is still 0, so the loading view is shown.
        requestWeather();
    }

    public void requestWeather() {
        // Uses config and type as they are at this moment; onCreate sets them from the
        // preferences.
        weatherTask = new WeatherTask(handler, config, type);
        startWeatherTask(weatherTask, this);
    }

    /** Runs the task off the main thread; once it is done the refresh icon stops. */
    public void startWeatherTask(final WeatherTask task, final WidgetWeatherActivity activity) {
        // Only a first load hides the content and error views. With refreshMode 1, the weather
        // already shown stays up while the new one loads.
        if (activity.refreshMode == 0) {
            activity.loadingView.setVisibility(View.VISIBLE);
            activity.contentView.setVisibility(View.INVISIBLE);
            activity.errorView.setVisibility(View.INVISIBLE);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks this worker thread. WeatherTask catches its own exceptions, so the spin
                // is stopped after a failed load too.
                task.run();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Views must be touched on the UI thread, hence runOnUiThread.
                        activity.rotationView.clearAnimation();
                    }
                });
            }
        }).start();
    }

    /**
     * Maps the unit to the index bindWeather expects: "f" gives 1, and anything else, null
     * included, gives 0.
     */
    public static int getTypeIndex(String type) {
        return "f".equals(type) ? 1 : 0;
    }

    public static void bindWeather(WidgetWeatherActivity activity, WeatherInfo info, String city, int typeIndex) {
        String unit = typeIndex == 1 ? "°F" : "°C";
        // Falls back to the requested city when the source sends none. If "" was asked for and ""
        // comes back, the label stays empty.
        activity.cityText.setText(TextUtils.isEmpty(info.city) ? city : info.city);
        activity.tempText.setText(info.temperature + unit);
        activity.conditionText.setText(info.condition);
        // weather_range gets high and then low as its format arguments, for example 14 and 7.
        activity.rangeText.setText(activity.getString(R.string.weather_range, info.high, info.low));
        // Hides loading and error and shows content whatever was visible before, so it ends first
        // loads and refreshes alike.
        activity.loadingView.setVisibility(View.INVISIBLE);
        activity.errorView.setVisibility(View.INVISIBLE);
        activity.contentView.setVisibility(View.VISIBLE);
        if (activity.isManualRefresh) {
            // Cleared before the toast, so each manual refresh shows one toast.
            activity.isManualRefresh = false;
            Toast.makeText(activity, R.string.weather_updated, Toast.LENGTH_SHORT).show();
        }
    }
}
