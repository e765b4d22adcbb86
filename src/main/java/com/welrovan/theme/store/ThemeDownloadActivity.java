/*
 * Downloads one theme and then applies it. The DownLoadButton gets this activity as its
 * ThemeDownloadHost and a ClickActionListener. applyTheme reuses ThemeApplyActivity's apply
 * broadcast, whose receiver this screen registers in onCreate and removes in onDestroy.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TextView;

import com.oreo.launcher.setting.LauncherPrefs;
import com.welrovan.oreo.R;

import app.wallpaper.ThemeBroadcastReceiver;
import app.wallpaper.ThemeDownloadHost;
import app.widget.ClickActionListener;
import model.ThemeItem;

/** Downloads an in-app theme through its DownLoadButton, then applies it. */
public class ThemeDownloadActivity extends Activity implements ThemeDownloadHost {
    public DownLoadButton downloadButton;
    public ThemeItem themeItem;
    public Dialog applyDialog;
    public boolean purchased;
    public boolean applyPending;
    private final ThemeBroadcastReceiver receiver = new ThemeBroadcastReceiver(this, 2);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KKStoreTabHostActivity.init(this);
        setContentView(R.layout.theme_download);
        // Uses the same theme_data extra key as ThemeApplyActivity.THEME_INFO[0].
        themeItem = (ThemeItem) getIntent().getSerializableExtra("theme_data");
        // Only the purchase flag is read here, not the subscription flag that init also checks.
        purchased = LauncherPrefs.getBoolean(this, "is_purchased", false);
        ((TextView) findViewById(R.id.theme_title)).setText(themeItem.name);
        downloadButton = findViewById(R.id.download_button);
        downloadButton.downloadHost = this;
        downloadButton.setOnClickListener(new ClickActionListener(downloadButton, 1));
        ThemeApplyActivity.registerApplyReceiver(this, receiver);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    public void applyTheme() {
        // The dialog is shown before the broadcasts go out and is kept in applyDialog.
        applyDialog = ProgressDialog.show(this, null, getString(R.string.theme_applying));
        ThemeApplyActivity.sendApply(this, themeItem);
    }
}
