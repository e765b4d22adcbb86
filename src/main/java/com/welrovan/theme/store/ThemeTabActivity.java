/*
 * Builds the store's first tab: a row of category chips loaded from the store, plus the
 * latest-themes view. onCreate sets smallLayout from the screen height before inflating, and wires
 * the sort and more buttons to SidebarClickListener. It then starts the category download and
 * latestView.refresh. The categories are fetched on a worker thread and handed to showCategories
 * on the UI thread. There each name becomes a chip that opens ThemeEachCategoryActivity with that
 * name.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrovan.oreo.R;
import com.welrovan.sidebar.SidebarClickListener;

import org.json.JSONArray;

import net.HttpRequest;
import themestore.ActivityHolder;

/** The store's first tab: the categories and the latest themes, with sort and "more". */
public class ThemeTabActivity extends Activity {
    public static final String CATEGORIES_URL = "https://store.example/theme/categories";
    /** Compact cells on short screens; set before any ThemeListAdapter is made. */
    public static boolean smallLayout;
    public ThemeLatestView latestView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KKStoreTabHostActivity.init(this);
        // Computed before setContentView, so adapters made during inflation already see it. For
        // example, a 540dp height gives true and 600dp gives false.
        smallLayout = getResources().getConfiguration().screenHeightDp < 600;
        setContentView(R.layout.theme_tab);
        latestView = findViewById(R.id.theme_latest);
        findViewById(R.id.theme_sort).setOnClickListener(new SidebarClickListener(this, 3));
        findViewById(R.id.theme_more).setOnClickListener(new SidebarClickListener(new ActivityHolder(this), 2));
        loadCategories();
        // refresh needs latestView inflated, which setContentView has done by this point.
        latestView.refresh();
    }

    /**
     * getParent is cast without a check, so this works only while the activity is hosted by
     * KKStoreTabHostActivity.
     */
    public void switchToTab(int index) {
        ((KKStoreTabHostActivity) getParent()).setCurrentTab(index);
    }

    private void loadCategories() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // json is passed on as it is, null included; any parse failure is caught in
                // showCategories.
                String json = HttpRequest.get(CATEGORIES_URL);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCategories(json);
                    }
                });
            }
        }).start();
    }

    private void showCategories(String json) {
        ViewGroup row = findViewById(R.id.theme_categories);
        try {
            // Expects a JSON array of strings. A parse error ends the loop, and chips already
            // added stay in the row.
            JSONArray names = new JSONArray(json);
            for (int i = 0; i < names.length(); i++) {
                String name = names.getString(i);
                // Inflated with attachToRoot false, so the chip gets the row's layout params and
                // is added explicitly below.
                TextView chip = (TextView) LayoutInflater.from(this).inflate(R.layout.theme_filter_chip, row, false);
                chip.setText(name);
                chip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(
                                new Intent(ThemeTabActivity.this, ThemeEachCategoryActivity.class).putExtra("category", name));
                    }
                });
                row.addView(chip);
            }
        } catch (Exception e) {
            // no categories while offline
        }
    }
}
