/*
 * Reads launcher settings from the default preferences file.
 */
package settings;

import android.content.Context;
import android.preference.PreferenceManager;

/** Launcher settings read by the sidebar. */
public final class SettingData {
    private SettingData() {
    }

    /** The sidebar style; 1 is the blurred style. */
    public static int getSidebarStyle(Context context) {
        // Returns 0 when no style has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_sidebar_style", 0);
    }
}
