/*
 * Static helpers that read and write booleans in the app's default shared preferences. Any other
 * code using those preferences sees the same values under the same keys.
 */
package com.oreo.launcher.setting;

import android.content.Context;
import android.preference.PreferenceManager;

/** The launcher's own settings, kept in the default shared preferences. */
public final class LauncherPrefs {

    private LauncherPrefs() {
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply writes to disk asynchronously, but it updates the in-memory value at once, so a
        // getBoolean right after this sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }
}
