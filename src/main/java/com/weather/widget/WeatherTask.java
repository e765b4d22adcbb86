/*
 * Builds one request from its fixed city and unit and parses the reply. It reports only through
 * the handler, so callers learn the outcome as a message on the handler's thread.
 */
package com.weather.widget;

import android.os.Handler;

import java.net.URLEncoder;

import net.HttpRequest;

/**
 * Fetches the current weather for a city ("" lets the source place the device) in a unit ("c" or
 * "f"), and sends 105 with the WeatherInfo to the handler, or 404 when anything fails. It can be
 * run again for a refresh.
 */
public final class WeatherTask implements Runnable {
    public final Handler handler;
    public final String city;
    public final String unit;

    public WeatherTask(Handler handler, String city, String unit) {
        this.handler = handler;
        this.city = city;
        this.unit = unit;
    }

    @Override
    public void run() {
        try {
            // The city is URL-encoded so spaces and non-ASCII names survive; the unit is appended
            // as it is. The call blocks, so run the task off the main thread.
            String body = HttpRequest.get("https://weather.example/weather/current?city=" + URLEncoder.encode(city, "UTF-8") + "&unit=" + unit);
            handler.obtainMessage(105, WeatherInfo.parse(body)).sendToTarget();
        } catch (Exception e) {
            // Any failure, whether network, encoding or parsing, becomes the same 404 message with
            // no detail.
            handler.sendEmptyMessage(404);
        }
    }
}
