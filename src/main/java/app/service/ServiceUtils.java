/*
 * Reads and writes the corner switch in the default shared preferences.
 */
package app.service;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Whether the rounded screen corners are switched on.
 */
public final class ServiceUtils {
    public static boolean isEnabled(Context context) {
        // A switch that was never set counts as off.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_corner_enabled", false);
    }

    public static void setEnabled(Context context, boolean enabled) {
        // commit writes synchronously, so the value is on disk when this returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_corner_enabled", enabled).commit();
    }
}
