package app.service;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Whether the rounded screen corners are switched on.
 */
public final class ServiceUtils {
    public static final String KEY_CORNER_ENABLED = "pref_corner_enabled";

    public static boolean isEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_CORNER_ENABLED, false);
    }

    public static void setEnabled(Context context, boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_CORNER_ENABLED, enabled).commit();
    }
}
