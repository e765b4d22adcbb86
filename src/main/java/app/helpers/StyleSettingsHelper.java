/*
 * Every free-style widget shares one preferences file, and key keeps their values apart by
 * suffixing each name with the widget id.
 */
package app.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored settings of one free-style widget, keyed by its widget id.
 */
public final class StyleSettingsHelper {
    public final SharedPreferences prefs;
    public final int widgetId;

    public StyleSettingsHelper(Context context, int widgetId) {
        this.prefs = context.getSharedPreferences("free_style_widget", Context.MODE_PRIVATE);
        this.widgetId = widgetId;
    }

    public String key(String name) {
        // For example, "style" for widget 42 becomes "style_42".
        return name + "_" + widgetId;
    }

    public void setSwitchChecked(boolean checked) {
        prefs.edit().putBoolean(key("switch"), checked).apply();
    }

    public void save(int style, float iconScale, float viewScale, int columns, int rows) {
        // All five values go through one editor, so they land together; apply writes
        // asynchronously.
        prefs.edit().putInt(key("style"), style).putFloat(key("icon_scale"), iconScale).putFloat(key("view_scale"), viewScale)
                .putInt(key("columns"), columns).putInt(key("rows"), rows).apply();
    }
}
