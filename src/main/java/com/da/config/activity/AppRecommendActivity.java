/*
 * Shows recommended apps twice. The first pass is immediate, from whatever RecommendData.apps
 * holds. The second comes after RecommendAppsTask kind 1 has run on a background thread, with its
 * refresh posted back to the UI thread. showApps copies the shared list under its own lock, so the
 * views are built from a snapshot rather than the live list.
 */
package com.da.config.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.profileinstaller.RecommendAppsTask;

import com.welrovan.oreo.R;
import com.welrovan.sidebar.SidebarActionListener;

import java.util.ArrayList;

import recommend.RecommendApp;
import recommend.RecommendData;

/** Recommended apps: shows the last good list, rebuilds it from the stored data, shows it again. */
public class AppRecommendActivity extends AppCompatActivity {
    LinearLayout listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_recommend);
        listView = findViewById(R.id.recommend_list);
        findViewById(R.id.recommend_close).setOnClickListener(new SidebarActionListener(this, 3));
        showApps();
        final Context context = getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                new RecommendAppsTask(context, 1).run();
                // showApps touches views, so the second call is posted back to the UI thread and
                // runs only after the task has returned.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showApps();
                    }
                });
            }
        }).start();
    }

    void showApps() {
        ArrayList<RecommendApp> apps;
        synchronized (RecommendData.apps) {
            apps = new ArrayList<>(RecommendData.apps);
        }
        // Clearing first makes each call replace the rows, so the two calls never show an app
        // twice.
        listView.removeAllViews();
        for (RecommendApp app : apps) {
            View item = getLayoutInflater().inflate(R.layout.recommend_item, listView, false);
            ((TextView) item.findViewById(R.id.recommend_name)).setText(app.appName);
            ((TextView) item.findViewById(R.id.recommend_description)).setText(app.description);
            listView.addView(item);
        }
    }
}
