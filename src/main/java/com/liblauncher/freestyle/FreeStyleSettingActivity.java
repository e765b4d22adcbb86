/*
 * Edits one free-style widget's settings. They are loaded from the widget's preferences through
 * StyleSettingsHelper keys and held in public fields that the seek bar and switch listeners and
 * the preview read and write; tapping done saves them. Each change ends in refreshPreview, which
 * makes FreeStylePreview recompute from these fields and redraw. The fields must be loaded before
 * the preview and listeners run, since both read them.
 */
package com.liblauncher.freestyle;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.helpers.StyleSettingsHelper;
import app.widget.ClickActionListener;
import app.widget.FreeStyleCheckedListener;
import app.widget.FreeStyleSeekBarListener;

import com.welrovan.oreo.R;

/**
 * One free-style widget's style, sizes, grid and background; done stores them.
 */
public class FreeStyleSettingActivity extends Activity {
    public int appWidgetId;
    public int desktopIconSize;
    public int style;
    public int columns;
    public int rows;
    public float iconScale;
    public float viewScale;
    public boolean switchChecked;
    public StyleSettingsHelper styleSettings;
    public FreeStylePreview preview;
    public TextView iconSizeText;
    public TextView viewSizeText;
    private TextView columnText;
    private TextView rowText;
    private ImageView styleImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_style_setting);
        Intent intent = getIntent();
        appWidgetId = intent.getIntExtra("appWidgetId", 0);
        desktopIconSize = intent.getIntExtra("extra_desktop_icon_size", 58);
        styleSettings = new StyleSettingsHelper(this, appWidgetId);
        SharedPreferences prefs = styleSettings.prefs;
        // A style passed in the intent wins over the stored one, which is only the fallback.
        style = intent.getIntExtra("widget_style", prefs.getInt(styleSettings.key("style"), 0));
        iconScale = prefs.getFloat(styleSettings.key("icon_scale"), 1f);
        viewScale = prefs.getFloat(styleSettings.key("view_scale"), 1f);
        columns = prefs.getInt(styleSettings.key("columns"), 4);
        rows = prefs.getInt(styleSettings.key("rows"), 2);
        switchChecked = prefs.getBoolean(styleSettings.key("switch"), true);
        preview = findViewById(R.id.free_style_preview);
        iconSizeText = findViewById(R.id.icon_size_text);
        viewSizeText = findViewById(R.id.view_size_text);
        columnText = findViewById(R.id.column_size_text);
        rowText = findViewById(R.id.row_size_text);
        styleImage = findViewById(R.id.style_image);
        // Style must be 0 to 2 here, since it indexes STYLE_IMAGES.
        styleImage.setImageResource(FreeStyleSelectStyleActivity.STYLE_IMAGES[style]);
        findViewById(R.id.style_row).setOnClickListener(new ClickActionListener(this, 0));
        // Sizes run from 80% at progress 0, columns and rows from 2.
        FreeStyleSeekBarListener listener = new FreeStyleSeekBarListener(this);
        // Each row holds a view id, a maximum and a starting progress. Icon size spans 80% to
        // 120%, view size 80% to 100%, and columns and rows 2 to 6. For example, icon scale 1.0
        // starts at progress 20 and 4 columns start at 2.
        int[][] bars = {{R.id.icon_size, 40, Math.round(iconScale * 100) - 80}, {R.id.view_size, 20, Math.round(viewScale * 100) - 80},
                {R.id.column_size, 4, columns - 2}, {R.id.row_size, 4, rows - 2}};
        for (int[] bar : bars) {
            SeekBar seekBar = findViewById(bar[0]);
            seekBar.setMax(bar[1]);
            seekBar.setProgress(bar[2]);
            seekBar.setOnSeekBarChangeListener(listener);
            // Called once by hand so the labels and fields match the bars before any drag. This
            // needs the text views and preview looked up above.
            listener.onProgressChanged(seekBar, seekBar.getProgress(), false);
        }
        CompoundButton backgroundSwitch = findViewById(R.id.free_style_switch);
        backgroundSwitch.setChecked(switchChecked);
        backgroundSwitch.setOnCheckedChangeListener(new FreeStyleCheckedListener(this));
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                styleSettings.save(style, iconScale, viewScale, columns, rows);
                // appWidgetId goes back in the result so the caller can tell which widget was set
                // up.
                setResult(RESULT_OK, new Intent().putExtra("appWidgetId", appWidgetId));
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful answer with data under request code 4003 changes the style.
        // extra_select_position becomes the new style, and the current one is kept when it is
        // missing.
        if (requestCode == 4003 && resultCode == RESULT_OK && data != null) {
            style = data.getIntExtra("extra_select_position", style);
            styleImage.setImageResource(FreeStyleSelectStyleActivity.STYLE_IMAGES[style]);
            refreshPreview();
        }
    }

    /**
     * Reads whatever iconScale already holds, so the caller sets it first; updateViewSize relies
     * on viewScale the same way.
     */
    public void updateIconSize() {
        refreshPreview();
    }

    public void updateViewSize() {
        refreshPreview();
    }

    /**
     * Stores the count, shows it and redraws; setRows does the same for rows.
     */
    public void setColumns(int count) {
        columns = count;
        columnText.setText(String.valueOf(count));
        refreshPreview();
    }

    public void setRows(int count) {
        rows = count;
        rowText.setText(String.valueOf(count));
        refreshPreview();
    }

    /**
     * update must come before invalidate so the next draw uses the new geometry.
     */
    private void refreshPreview() {
        preview.update();
        preview.invalidate();
    }
}
