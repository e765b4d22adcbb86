/*
 * Runs the Mine tab. After init it builds both MineIconPackView lists once with themeChanged held
 * true, then listens for theme installed, uninstalled and download-and-apply broadcasts for as
 * long as it lives. The photo picker leads to WallpaperSetActivity, and a successful result calls
 * completeListener. showTab toggles the two pages and their tab buttons.
 */
package com.welrovan.theme.store;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.welrovan.oreo.R;

import app.wallpaper.CompleteListener;
import app.wallpaper.ThemeBroadcastReceiver;
import app.widget.ObjectWrapper;
import prefs.ThemePrefs;

/**
 * "Mine": tab 0 the downloaded themes (tabView) and the installed icon packs (iconPackView), tab 1
 * the saved wallpapers.
 */
public class MineTabActivity extends ComponentActivity {
    public ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher;
    public String applyThemePkg;
    public MineIconPackView tabView;
    public MineIconPackView iconPackView;
    /** True while the views rescan the installed themes. */
    public boolean themeChanged;
    private final CompleteListener completeListener = new ObjectWrapper(this, 0);
    private final ThemeBroadcastReceiver receiver = new ThemeBroadcastReceiver(this, 0);
    private View[] pages;
    private View[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KKStoreTabHostActivity.init(this);
        // Registered in onCreate because androidx requires result launchers to be registered
        // before the activity starts.
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new ActivityResultCallback<Uri>() {
            @Override
            public void onActivityResult(Uri uri) {
                // A null URI means the picker was closed without a choice.
                if (uri != null) {
                    // Uses request code 1, which onActivityResult does not check.
                    startActivityForResult(new Intent(MineTabActivity.this, WallpaperSetActivity.class).setData(uri), 1);
                }
            }
        });
        setContentView(R.layout.mine_tab);
        applyThemePkg = ThemePrefs.getThemePackageName(this);
        tabView = findViewById(R.id.mine_themes);
        iconPackView = findViewById(R.id.mine_icon_packs);
        pages = new View[]{findViewById(R.id.mine_theme_page), findViewById(R.id.mine_wallpaper_page)};
        tabs = new View[]{findViewById(R.id.mine_tab_theme), findViewById(R.id.mine_tab_wallpaper)};
        for (int i = 0; i < tabs.length; i++) {
            // Copied into a final local so each listener keeps its own index.
            int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        // Held true only for these two calls, so both views rescan now. Later update calls only
        // redraw unless something sets the flag again.
        themeChanged = true;
        tabView.update();
        iconPackView.update();
        themeChanged = false;
        IntentFilter filter = new IntentFilter("com.welrovan.themeaction_installed_theme");
        filter.addAction("com.welrovan.themeaction_uninstalled_theme");
        filter.addAction("action_download_and_apply_theme");
        // The receiver is not exported, so only broadcasts from this app reach it. The
        // package-bound broadcast from sendApply matches the last action.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        showTab(0);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /** A wallpaper was set from here: show the wallpapers. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request that ends with RESULT_OK triggers it, and a cancelled one does nothing.
        if (resultCode == RESULT_OK) {
            completeListener.onComplete();
        }
    }

    public void showTab(int index) {
        // pages and tabs are parallel: index 0 is themes and index 1 is wallpapers.
        for (int i = 0; i < pages.length; i++) {
            pages[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
            tabs[i].setSelected(i == index);
        }
    }
}
