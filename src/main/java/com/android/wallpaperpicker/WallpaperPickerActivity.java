/*
 * onCreate gathers image paths from SavedImagesDatabase and the wallpaper directory, then inflates
 * one thumbnail cell per path into listPanel. It also wires the back, cancel and apply buttons.
 * Tapping a cell calls preview, which records previewPath, puts a TiledImageView into
 * previewHolder and swaps which panels are visible. isPreviewing records that state. Apply builds
 * a File from previewPath, so it depends on preview having run first.
 */
package com.android.wallpaperpicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.task.CallbackHolder;
import app.widget.ClickActionListener;
import com.android.photos.views.TiledImageView;
import com.welrovan.oreo.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.sidebar.SidebarClickListener;
import com.welrovan.theme.store.WallpaperSetActivity;

import storage.StoreHelper;
import wallpaperdb.SavedImagesDatabase;

import java.io.File;
import java.util.List;

/**
 * Lists the saved images (the picker's database, then the "Mine" wallpapers); a tap previews one in
 * a TiledImageView, whose apply opens WallpaperSetActivity and whose cancel restores the list.
 */
public class WallpaperPickerActivity extends Activity {
    public boolean isPreviewing;
    public View previewPanel;
    public View previewToolbar;
    public View listPanel;
    public View actionPanel;
    public View applyPanel;
    public View cancelPanel;
    public View scrollContainer;
    public ViewGroup previewHolder;
    private String previewPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KKStoreTabHostActivity.init(this);
        setContentView(R.layout.wallpaper_picker);
        previewPanel = findViewById(R.id.picker_preview_panel);
        previewToolbar = findViewById(R.id.picker_preview_toolbar);
        listPanel = findViewById(R.id.picker_list);
        actionPanel = findViewById(R.id.picker_title);
        applyPanel = findViewById(R.id.picker_apply);
        cancelPanel = findViewById(R.id.picker_cancel);
        scrollContainer = findViewById(R.id.picker_scroll);
        previewHolder = findViewById(R.id.picker_preview_holder);
        findViewById(R.id.picker_back).setOnClickListener(new ClickActionListener(this, 4));
        cancelPanel.setOnClickListener(new SidebarClickListener(this, 4));
        applyPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WallpaperPickerActivity.this, WallpaperSetActivity.class)
                        .setData(Uri.fromFile(new File(previewPath))));
            }
        });
        // Database images come first, then the files from StoreHelper.wallpaperDir() are appended
        // to the same list.
        List<String> images = ((SavedImagesDatabase) new CallbackHolder(this).extra).loadImages();
        images.addAll(StoreHelper.listFiles(StoreHelper.wallpaperDir()));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 4 decodes each thumbnail at a quarter of its width and height, about one
        // sixteenth of the pixels; e.g. a 2000x1600 image becomes 500x400.
        options.inSampleSize = 4;
        for (String image : images) {
            // With attachToRoot false the cell gets listPanel's layout params without being
            // attached; addView below attaches it once.
            View cell = LayoutInflater.from(this).inflate(R.layout.wallpaper_item, (ViewGroup) listPanel, false);
            ((ImageView) cell.findViewById(R.id.wallpaper_thumb)).setImageBitmap(BitmapFactory.decodeFile(image, options));
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    preview(image);
                }
            });
            ((ViewGroup) listPanel).addView(cell);
        }
    }

    private void preview(String image) {
        previewPath = image;
        // Index 0 places the preview beneath any views already in previewHolder, such as overlays
        // declared in the layout.
        previewHolder.addView(new TiledImageView(this, image), 0);
        previewPanel.setVisibility(View.VISIBLE);
        previewToolbar.setVisibility(View.VISIBLE);
        applyPanel.setVisibility(View.VISIBLE);
        cancelPanel.setVisibility(View.VISIBLE);
        // The list and the title are hidden only after the preview, toolbar, apply and cancel
        // views are shown.
        listPanel.setVisibility(View.GONE);
        actionPanel.setVisibility(View.GONE);
        isPreviewing = true;
    }
}
