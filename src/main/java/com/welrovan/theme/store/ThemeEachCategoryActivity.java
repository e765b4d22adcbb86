/*
 * Lists the themes of the category named in the launching intent as a grid. onCreate binds a
 * ThemeAdapter to themeList, registers the receiver for the installed and uninstalled theme
 * actions, and calls refreshList. On the first call refreshList starts load(). load fetches the
 * category JSON on a new thread and posts the result to the main-thread handler. There the JSON is
 * stored in loadedData, parsed into themeList, and the adapter is notified.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welrovan.oreo.R;

import app.wallpaper.ThemeAdapter;
import app.wallpaper.ThemeBroadcastReceiver;
import model.ThemeItem;
import net.HttpRequest;

import java.util.ArrayList;

/** The themes of one category (extra "category"), refreshed when a theme is installed or removed. */
public class ThemeEachCategoryActivity extends Activity {
    public static final String CATEGORY_URL = "https://store.example/theme/category/";
    public ProgressDialog loadingDialog;
    /** The category's JSON as the store sent it; null until it arrived. */
    public String loadedData;
    public final ArrayList<ThemeItem> themeList = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ThemeAdapter adapter;
    private String category;
    /**
     * Kind 3 receiver bound to this activity. It is registered in onCreate and unregistered in
     * onDestroy, so each create and destroy pair registers it once.
     */
    private final ThemeBroadcastReceiver receiver = new ThemeBroadcastReceiver(this, 3);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KKStoreTabHostActivity.init(this);
        setContentView(R.layout.theme_category);
        category = getIntent().getStringExtra("category");
        ((TextView) findViewById(R.id.theme_title)).setText(category);
        adapter = new ThemeAdapter(this, themeList);
        ((GridView) findViewById(R.id.category_grid)).setAdapter(adapter);
        IntentFilter filter = new IntentFilter("com.welrovan.themeaction_installed_theme");
        filter.addAction("com.welrovan.themeaction_uninstalled_theme");
        // Not exported, so only broadcasts from this app reach the receiver.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        refreshList();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        // Removes any result post that is still waiting in the main queue when the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Rebuilds themeList from loadedData; with nothing loaded yet, loads it first. */
    public void refreshList() {
        // loadedData stays null until a non-null response arrives, so every call before then
        // starts another download. A failed request (null json) leaves it null and changes nothing
        // else.
        if (loadedData == null) {
            load();
            return;
        }
        // When parseList returns null the list is left empty, not holding the old items.
        ArrayList<ThemeItem> themes = ThemeItem.parseList(loadedData);
        themeList.clear();
        if (themes != null) {
            themeList.addAll(themes);
        }
    }

    private void load() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The category name is URI-encoded so it stays one path segment; for example "Dark
                // Blue" becomes "Dark%20Blue".
                String json = HttpRequest.get(CATEGORY_URL + Uri.encode(category));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (json != null) {
                            loadedData = json;
                            // loadedData is set first, so this call parses instead of loading
                            // again.
                            refreshList();
                            adapter.notifyDataSetChanged();
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                        }
                    }
                });
            }
        }).start();
    }
}
