/*
 * Shows one theme passed in the intent and applies it on tap. sendApply saves the choice in
 * ThemePrefs, then sends two broadcasts limited to this app. One matches the filter that
 * registerApplyReceiver uses, which this screen and ThemeDownloadActivity listen on. The other
 * matches MineTabActivity's download-and-apply action. The receiver is registered in onCreate and
 * removed in onDestroy.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welrovan.oreo.R;

import app.wallpaper.ThemeBroadcastReceiver;
import model.ThemeItem;
import prefs.ThemePrefs;

/** Shows an in-app theme and applies it; its receiver confirms the apply broadcast. */
public class ThemeApplyActivity extends Activity {
    /** The extras this screen is opened with. */
    public static String[] THEME_INFO = {"theme_data", "position"};
    public Dialog applyDialog;
    private ThemeItem themeItem;
    private final ThemeBroadcastReceiver receiver = new ThemeBroadcastReceiver(this, 1);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KKStoreTabHostActivity.init(this);
        setContentView(R.layout.theme_apply);
        // The intent must carry a serialized ThemeItem under theme_data; without one, themeItem is
        // null and the next line throws.
        themeItem = (ThemeItem) getIntent().getSerializableExtra(THEME_INFO[0]);
        ((TextView) findViewById(R.id.theme_title)).setText(themeItem.name);
        findViewById(R.id.apply_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in the field so the dialog stays reachable after the click handler
                // returns.
                applyDialog = ProgressDialog.show(ThemeApplyActivity.this, null, getString(R.string.theme_applying));
                sendApply(ThemeApplyActivity.this, themeItem);
            }
        });
        registerApplyReceiver(this, receiver);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    static void registerApplyReceiver(Context context, ThemeBroadcastReceiver receiver) {
        // The action is prefixed with this app's package name, and the receiver is not exported,
        // so only this app's broadcasts arrive.
        ContextCompat.registerReceiver(context, receiver, new IntentFilter(context.getPackageName() + ".ACTION_APPLY_THEME"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /** Stores the theme as applied and tells the launcher and the Mine screen. */
    static void sendApply(Context context, ThemeItem theme) {
        // The prefs are written before the broadcasts go out, so a receiver that reads ThemePrefs
        // finds the new package.
        ThemePrefs.setThemePackageName(context, theme.packageName);
        ThemePrefs.setPrefHadChangeTheme(context);
        String pkg = context.getPackageName();
        // setPackage keeps the broadcast inside this app, which a receiver that is not exported
        // needs in order to receive it.
        context.sendBroadcast(new Intent(pkg + ".ACTION_APPLY_THEME").setPackage(pkg)
                .putExtra("EXTRA_THEME_PKG", theme.packageName)
                .putExtra("EXTRA_THEME_NAME", theme.name)
                .putExtra("EXTRA_THEME_FILE_NAME", theme.fileName));
        context.sendBroadcast(new Intent("action_download_and_apply_theme").setPackage(pkg)
                .putExtra("extra_theme_package_name", theme.packageName));
    }
}
