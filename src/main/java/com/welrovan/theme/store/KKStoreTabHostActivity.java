/*
 * Hosts the theme store. onCreate runs init, then the tab bar switches between four child
 * activities whose decor views are placed into tab_content. init fills static folder and context
 * fields that the store code shares, and every store screen here calls it in onCreate before using
 * them. TABS and TAB_IDS are parallel, so a tab button's index is also its activity's index.
 */
package com.welrovan.theme.store;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.oreo.launcher.setting.LauncherPrefs;
import com.welrovan.oreo.R;

/**
 * The theme store: a tab bar over one child activity at a time (themes, new themes, wallpapers,
 * mine), each run by the local activity manager as a child of this one.
 */
public class KKStoreTabHostActivity extends ActivityGroup implements View.OnClickListener {
    public static String rootPath;
    public static boolean sPrimeUser;
    private static final Class<?>[] TABS = {ThemeTabActivity.class, NewThemeTabActivity.class,
            WallpaperTabActivity.class, MineTabActivity.class};
    private static final int[] TAB_IDS = {R.id.tab_theme, R.id.tab_new_theme, R.id.tab_wallpaper, R.id.tab_mine};
    private FrameLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(this);
        setContentView(R.layout.kkstore_tab_host);
        content = findViewById(R.id.tab_content);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        setCurrentTab(0);
    }

    /** Sets the store's folders, the network context and the prime state; store screens call it first. */
    public static void init(Context context) {
        // Theme files go under this app's external files directory, in .ThemePlay/theme/.
        rootPath = context.getExternalFilesDir(null).getPath();
        helper.StoreHelper.THEME_DIR = rootPath + "/.ThemePlay/theme/";
        // Both helper classes get the same theme folder.
        storage.StoreHelper.themeRootDir = helper.StoreHelper.THEME_DIR;
        utils.AppUtils.appContext = context.getApplicationContext();
        // Either flag on its own makes the user prime.
        sPrimeUser = LauncherPrefs.getBoolean(context, "is_purchased", false)
                || LauncherPrefs.getBoolean(context, "is_sub_user", false);
    }

    @Override
    public void onClick(View v) {
        // Finds the tapped button's index; an id that is not in TAB_IDS changes nothing.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                setCurrentTab(i);
            }
        }
    }

    public void setCurrentTab(int index) {
        // The child is keyed by its class name, so each tab has a single id in the local activity
        // manager.
        Window window = getLocalActivityManager().startActivity(TABS[index].getName(), new Intent(this, TABS[index]));
        // The old tab's view is removed before the new window is added, so only one child is shown
        // at a time.
        content.removeAllViews();
        content.addView(window.getDecorView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
    }
}
