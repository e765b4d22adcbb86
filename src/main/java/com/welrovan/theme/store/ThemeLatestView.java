/*
 * Shows the latest store themes in a grid and reloads them when the network returns while the list
 * is empty. refresh reads the sort order from preferences and downloads and parses on a worker
 * thread. Back on the UI thread it marks which theme matches the applied package, replaces
 * themeList and runs TaskRunnable kind 2. While attached, the view listens to a ChangeNotifier.
 * onChange refreshes only when the network is up, no load is running and the list is empty.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.welrovan.oreo.R;

import app.task.TaskRunnable;
import app.wallpaper.ThemeListAdapter;
import common.ChangeListener;
import common.ChangeNotifier;
import model.ThemeItem;
import prefs.ThemePrefs;
import net.HttpRequest;

import java.util.ArrayList;

/**
 * The latest themes in the stored sort order ("store_pref_file"/"theme_latest_sort"); an empty list
 * is loaded again when the network comes back.
 */
public class ThemeLatestView extends FrameLayout implements ChangeListener {
    public static final String LATEST_URL = "https://store.example/theme/latest";
    public View progressView;
    public final ArrayList<ThemeItem> themeList = new ArrayList<>();
    public BaseAdapter adapter;
    private ChangeNotifier notifier;
    /**
     * True from refresh until its result is posted. It stops onChange from starting a second load
     * while one is running.
     */
    private boolean loading;

    public ThemeLatestView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate has to run before refresh, which shows progressView.
        progressView = findViewById(R.id.latest_progress);
        adapter = new ThemeListAdapter(getContext(), themeList);
        ((GridView) findViewById(R.id.latest_grid)).setAdapter(adapter);
    }

    public void refresh() {
        loading = true;
        progressView.setVisibility(VISIBLE);
        // Read on the calling thread before the worker starts. The sort is 0 when the key is
        // missing.
        int sort = getContext().getSharedPreferences("store_pref_file", 0).getInt("theme_latest_sort", 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The request and parsing run off the UI thread. A null result keeps the previous
                // list.
                ArrayList<ThemeItem> themes = ThemeItem.parseList(HttpRequest.get(LATEST_URL + "?sort=" + sort));
                post(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        if (themes != null) {
                            String applied = ThemePrefs.getThemePackageName(getContext());
                            for (ThemeItem theme : themes) {
                                // The applied package is read once per result and compared with
                                // each theme's package.
                                theme.applied = theme.packageName.equals(applied);
                            }
                            themeList.clear();
                            themeList.addAll(themes);
                        }
                        // Runs on failure as well, after loading has been cleared.
                        new TaskRunnable(ThemeLatestView.this, 2).run();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onChange() {
        // notifier is created in onAttachedToWindow, so onChange relies on the view being
        // attached.
        if (notifier.networkAvailable && !loading && themeList.isEmpty()) {
            refresh();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        notifier = new ChangeNotifier(getContext());
        notifier.listeners.add(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the notifier made at attach time; each attach makes a new one.
        notifier.stop();
        super.onDetachedFromWindow();
    }
}
