/*
 * Reads and writes the theme keys in the default preferences file, the same file that
 * PreferenceHelper.getPrefName names.
 */
package prefs;

import android.content.Context;
import android.preference.PreferenceManager;

/** The applied theme, kept in the launcher's preferences. */
public final class ThemePrefs {
    /** The built-in theme, applied until the user picks another. */
    public static final String DEFAULT_THEME = "com.oro.launcher.Native";

    private ThemePrefs() {
    }

    public static void setThemePackageName(Context context, String packageName) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("theme_package_name", packageName).apply();
    }

    public static String getThemePackageName(Context context) {
        // Returns DEFAULT_THEME until a package name has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("theme_package_name", DEFAULT_THEME);
    }

    /** Tells the launcher to reload its theme. */
    public static void setPrefHadChangeTheme(Context context) {
        // This class only ever sets the flag to true and never clears it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_had_change_theme", true).apply();
    }
}
