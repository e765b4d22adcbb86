package app.weather;

/**
 * A role of app.widget.ObjectWrapper; no caller uses a member of it through this type. Not the
 * widget's weather.WeatherHelper.
 */
public interface WeatherHelper {
}
