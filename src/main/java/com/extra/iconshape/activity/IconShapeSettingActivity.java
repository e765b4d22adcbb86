/*
 * Shows a switch for the use_icon_shape preference, with up to four launcher icons as a preview.
 * updatePreview gives every preview icon the shape background or none, according to the switch.
 * Sidebar listeners handle the switch, its row and back. In finish, shapeChanged decides whether
 * the caller receives RESULT_OK.
 */
package com.extra.iconshape.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.welrovan.oreo.R;
import com.welrovan.sidebar.SidebarActionListener;
import com.welrovan.sidebar.SidebarCheckListener;
import com.welrovan.sidebar.SidebarClickListener;

import java.util.List;

import prefs.PreferenceHelper;

/**
 * Turns the uniform icon shape on or off, with a preview of a few app icons.
 */
public class IconShapeSettingActivity extends AppCompatActivity {
    public static final class Binding {
        public SwitchCompat useShapeSwitch;
        public LinearLayout preview;
    }

    public final Binding binding = new Binding();
    public boolean shapeChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icon_shape_setting);
        binding.useShapeSwitch = findViewById(R.id.use_shape_switch);
        binding.preview = findViewById(R.id.shape_preview);
        // The preference file name comes from PreferenceHelper.getPrefName, and false is the
        // default when the key was never written.
        binding.useShapeSwitch.setChecked(getSharedPreferences(PreferenceHelper.getPrefName(this), MODE_PRIVATE)
                .getBoolean("use_icon_shape", false));
        // The listener is attached after setChecked, so restoring the stored value does not fire
        // it.
        binding.useShapeSwitch.setOnCheckedChangeListener(new SidebarCheckListener(this, 1));
        findViewById(R.id.use_shape_row).setOnClickListener(new SidebarActionListener(this, 2));
        findViewById(R.id.back).setOnClickListener(new SidebarClickListener(this, 5));
        PackageManager pm = getPackageManager();
        // Only launcher entries are listed, in the order PackageManager returns them, and at most
        // the first four are shown.
        List<ResolveInfo> apps = pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        // 48 dp converted to pixels; e.g. density 2.0 gives 96 px icons with 24 px margins on each
        // side.
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < Math.min(4, apps.size()); i++) {
            ImageView icon = new ImageView(this);
            icon.setImageDrawable(apps.get(i).loadIcon(pm));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 4, 0, size / 4, 0);
            binding.preview.addView(icon, lp);
        }
        updatePreview();
    }

    public void updatePreview() {
        boolean shaped = binding.useShapeSwitch.isChecked();
        for (int i = 0; i < binding.preview.getChildCount(); i++) {
            ImageView icon = (ImageView) binding.preview.getChildAt(i);
            // Resource 0 clears the background. setClipToOutline clips each icon to its
            // background's outline, so the shape shows only where that drawable supplies one.
            icon.setBackgroundResource(shaped ? R.drawable.icon_shape_bg : 0);
            icon.setClipToOutline(shaped);
        }
    }

    /** Tells the caller to reload icons when the shape setting was changed here. */
    @Override
    public void finish() {
        if (shapeChanged) {
            // If nothing changed, no result is set, so the caller sees RESULT_CANCELED.
            setResult(RESULT_OK);
        }
        super.finish();
    }
}
