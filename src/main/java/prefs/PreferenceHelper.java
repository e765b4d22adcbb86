/*
 * Keeps one instance tied to the application context and writes booleans into any named
 * SharedPreferences file.
 */
package prefs;

import android.content.Context;

/**
 * Writes flags into a named preferences file of the launcher.
 */
public final class PreferenceHelper {
    private static PreferenceHelper sInstance;
    private final Context context;

    private PreferenceHelper(Context context) {
        this.context = context;
    }

    public static PreferenceHelper getInstance(Context context) {
        // Keeping the application context, not the caller's, avoids holding on to an Activity. A
        // different application context replaces the instance.
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.context != app) {
            sInstance = new PreferenceHelper(app);
        }
        return sInstance;
    }

    /** The launcher's own (default) preferences file. */
    public static String getPrefName(Context context) {
        // This is the name Android gives the default preferences file, the same file that
        // ThemePrefs reads through PreferenceManager.
        return context.getPackageName() + "_preferences";
    }

    public void putBoolean(String prefName, String key, boolean value) {
        // apply updates memory at once and writes to disk in the background.
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
