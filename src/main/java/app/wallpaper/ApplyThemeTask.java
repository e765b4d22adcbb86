/*
 * Applies the theme at one position of an icon pack view's theme list when run. The view must
 * already have a current theme in applyThemePkg. If the chosen package differs from it, the new
 * package is saved to preferences and an apply-theme broadcast is sent. The applied flag then
 * moves from the previous item, found through themeIndexMap, to the chosen one. The apply dialog
 * is closed and the view is refreshed afterwards, even when a step inside the try block failed.
 */
package app.wallpaper;

import android.content.Intent;

import com.welrovan.theme.store.MineIconPackView;

import model.ThemeItem;
import prefs.ThemePrefs;
import utils.AppUtils;

public final class ApplyThemeTask implements Runnable {
    public final MineIconPackView view;
    public final int index;
    public ApplyThemeTask(MineIconPackView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public final void run() {
        MineIconPackView v = view;
        // index is the position in themeList of the theme to apply. This lookup runs before the
        // try block, so it is not covered by the catch below.
        ThemeItem pi = v.themeList.get(index);
        try {
            // When no theme is recorded as applied, only this event is logged. Nothing is saved or
            // broadcast, but the dialog is still dismissed and the view is still updated.
            if (v.applyThemePkg == null) {
                AppUtils.logEvent(v.context, "ThemeStore", "applyTheme_mApplyThemePkg_is_null");
            }
            if (v.applyThemePkg != null) {
                // Picking the theme that is already applied skips the preference write and the
                // broadcast, but still refreshes the applied flags.
                if (!(v.applyThemePkg.equals(pi.packageName))) {
                    ThemePrefs.setThemePackageName(v.getContext(), pi.packageName);
                    ThemePrefs.setPrefHadChangeTheme(v.getContext());
                    // broadcast the selected theme to this app so it gets applied
                    final String ACTION_APPLY_THEME = v.context.getPackageName()+".ACTION_APPLY_THEME";
                    final String EXTRA_THEME_FILE_NAME = "EXTRA_THEME_FILE_NAME";
                    final String EXTRA_THEME_PKG = "EXTRA_THEME_PKG";
                    final String EXTRA_THEME_NAME = "EXTRA_THEME_NAME";

                    Intent intent = new Intent(ACTION_APPLY_THEME);
                    intent.putExtra(EXTRA_THEME_FILE_NAME, pi.name);
                    intent.putExtra(EXTRA_THEME_PKG, pi.packageName);
                    intent.putExtra(EXTRA_THEME_NAME, pi.name);
                    // setPackage limits delivery to receivers inside this same app.
                    intent.setPackage(v.context.getPackageName());
                    v.context.sendBroadcast(intent);
                }
                // themeIndexMap maps a package name to its list position. A package with no entry
                // leaves every old flag as it is.
                if(v.themeIndexMap.get(v.applyThemePkg) != null) {
                    int previousIndex = v.themeIndexMap.get(v.applyThemePkg);
                    ThemeItem previous = v.themeList.get(previousIndex);
                    previous.applied = false;
                }

                v.applyThemePkg = pi.packageName;
                pi.applied = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logEvent(v.context, "ThemeStore", "applyTheme_run_ex");
        }

        // This runs after the try block, so it happens after success, after a skip and after a
        // caught exception alike.
        if(v.applyDialog != null)
            v.applyDialog.dismiss();
        v.update();
    }
}
