/*
 * Shows the style pictures in a two-column grid, where the list position is the style number. When
 * started for a dropped widget, it marks a position, takes the item size from the intent and sets
 * no click listener; otherwise it installs a click listener. Results from a screen started with
 * the widget id as request code are passed back to the caller with that id.
 */
package com.liblauncher.freestyle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.widget.ObjectWrapper;
import app.widget.StyleAdapter;

import com.welrovan.oreo.R;

import java.util.ArrayList;

/**
 * The free-style widget's styles; for a dropped widget a tap opens its settings, else returns the style.
 */
public class FreeStyleSelectStyleActivity extends Activity {
    /**
     * The index is the style number. FreeStyleSettingActivity looks up the chosen style's picture
     * here, so style values must stay within 0 to 2.
     */
    public static final int[] STYLE_IMAGES = {R.drawable.free_style_0, R.drawable.free_style_1, R.drawable.free_style_2};
    public int appWidgetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        appWidgetId = intent.getIntExtra("appWidgetId", 0);
        ArrayList<Integer> styleIds = new ArrayList<>();
        for (int i = 0; i < STYLE_IMAGES.length; i++) {
            styleIds.add(i);
        }
        // 24 dp in pixels, e.g. 48 px at density 2; the grid gets half of that as padding on each
        // side.
        int padding = Math.round(24 * getResources().getDisplayMetrics().density);
        StyleAdapter adapter = new StyleAdapter(STYLE_IMAGES, padding, styleIds);
        if (intent.getBooleanExtra("extra_is_drop_widget", false)) {
            adapter.selectedPosition = appWidgetId;
            adapter.itemSize = intent.getIntExtra("extra_desktop_icon_size", adapter.itemSize);
        } else {
            adapter.clickListener = new ObjectWrapper(this, 0);
        }
        RecyclerView list = new RecyclerView(this);
        list.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        list.setAdapter(adapter);
        setContentView(list);
    }

    /** The settings screen opened for a dropped widget answers under the widget id. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == appWidgetId) {
            setResult(resultCode, new Intent().putExtra("appWidgetId", appWidgetId));
            finish();
        }
    }
}
