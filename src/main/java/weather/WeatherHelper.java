/*
 * Single callback contract for reloading weather; implementers decide how.
 */
package weather;

/** Loads the weather widget's weather again (on a configuration change). */
public interface WeatherHelper {
    void refresh();
}
