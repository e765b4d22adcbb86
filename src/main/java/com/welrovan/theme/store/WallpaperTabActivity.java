/*
 * Sets up the wallpaper tab: a button for the 3D entry, a crop checkbox and a row of category
 * buttons loaded from the store. The checkbox writes through to the static cropEnabled, which
 * outlives this activity and is read back when the activity is created again. The category list is
 * requested through RequestExecutor. Back on the UI thread, each name becomes a button that opens
 * WallpaperEachCategoryActivity for that category.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.widget.ClickActionListener;
import com.welrovan.oreo.R;

import net.HttpRequest;
import net.RequestExecutor;
import net.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;

/** The store's wallpaper tab: 3D entry, crop setting, the online categories and the local wallpapers. */
public class WallpaperTabActivity extends Activity {
    public static final String CATEGORIES_URL = "https://store.example/wallpaper/categories";

    /**
     * Process-wide, starts false and is not persisted, so it resets when the process ends.
     */
    public static boolean cropEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KKStoreTabHostActivity.init(this);
        setContentView(R.layout.wallpaper_tab);
        // Kind 3 click action bound to this activity.
        findViewById(R.id.wallpaper_3d).setOnClickListener(new ClickActionListener(this, 3));
        CheckBox crop = findViewById(R.id.wallpaper_crop);
        // Set before the listener is attached, so restoring the value does not trigger it.
        crop.setChecked(cropEnabled);
        crop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                cropEnabled = checked;
            }
        });
        RequestExecutor.execute(new HttpRequest(CATEGORIES_URL, null, new ResponseCallback() {
            @Override
            public void back(String value) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCategories(value);
                    }
                });
            }
        }));
    }

    /** categories: a JSON array of category names. */
    private void showCategories(String categories) {
        // A failed request gives null and leaves the row empty.
        if (categories == null) {
            return;
        }
        ViewGroup row = findViewById(R.id.wallpaper_categories);
        try {
            // A parse error is logged, and buttons added before it stay.
            JSONArray names = new JSONArray(categories);
            for (int i = 0; i < names.length(); i++) {
                // Captured per iteration, so each button's click handler opens its own category.
                String name = names.getString(i);
                Button button = new Button(this);
                button.setText(name);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(WallpaperTabActivity.this, WallpaperEachCategoryActivity.class)
                                .putExtra(WallpaperEachCategoryActivity.EXTRA_CATEGORY, name));
                    }
                });
                row.addView(button);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
