package com.weather.widget;

import android.os.Handler;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import net.ServerAddress;
import util.AppUtils;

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
        HttpURLConnection connection = null;
        try {
            String url = "https://weather.example/weather/current?city=" + URLEncoder.encode(city, "UTF-8") + "&unit=" + unit;
            connection = (HttpURLConnection) new URL(ServerAddress.resolve(url)).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("weather answered " + connection.getResponseCode());
            }
            String body = new String(AppUtils.readAll(connection.getInputStream()), StandardCharsets.UTF_8);
            handler.obtainMessage(105, WeatherInfo.parse(body)).sendToTarget();
        } catch (Exception e) {
            handler.sendEmptyMessage(404);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
