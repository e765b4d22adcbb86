/*
 * Parses the weather source's JSON reply into a plain holder. Only temp is required; the other
 * fields fall back to empty text or to the temperature.
 */
package com.weather.widget;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Current weather as the weather source answers it, e.g.
 * {"city":"Oslo","temp":12,"condition":"Cloudy","high":14,"low":7}.
 */
public final class WeatherInfo {
    public String city;
    public int temperature;
    public String condition;
    public int high;
    public int low;

    /** An answer without "temp" is no weather and throws. */
    public static WeatherInfo parse(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        WeatherInfo info = new WeatherInfo();
        // getInt throws JSONException when temp is missing or isn't a number. WeatherTask turns
        // that into its 404 message.
        info.temperature = object.getInt("temp");
        // optString gives "" for a missing key, so city and condition are never null.
        info.city = object.optString("city");
        info.condition = object.optString("condition");
        // A missing high or low falls back to the temperature, so {"temp":12} gives a temperature,
        // high and low of 12.
        info.high = object.optInt("high", info.temperature);
        info.low = object.optInt("low", info.temperature);
        return info;
    }
}
