/*
 * Handles a compound button's checked change according to the action code. Code 0 pushes the
 * sidebar enable state into the config screen's tools adapter and stores it. Any other code stores
 * the icon-shape flag, marks the shape as changed and refreshes that screen's preview. The
 * activity is cast in each branch, so the code must match the activity type.
 */
package com.welrovan.sidebar;

import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.extra.iconshape.activity.IconShapeSettingActivity;

import prefs.PreferenceHelper;
import sidebartools.SidebarToolsAdapter;

public final class SidebarCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int action;
    public final AppCompatActivity activity;

    public SidebarCheckListener(final AppCompatActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        switch (this.action) {
            // default is written before case 0, but Java still matches case 0 first, so only codes
            // other than 0 reach this branch.
            default:
                // Stores whether icon shapes are used and refreshes the screen
                final IconShapeSettingActivity mActivity = (IconShapeSettingActivity) activity;
                PreferenceHelper.getInstance(mActivity).putBoolean(PreferenceHelper.getPrefName(mActivity), "use_icon_shape", isChecked);
                mActivity.shapeChanged = true;
                mActivity.updatePreview();
                break;
            case 0:
                // Sidebar enable switch
                final SiderBarConfigActivity configActivity = (SiderBarConfigActivity) activity;
                final SidebarToolsAdapter adapter = configActivity.toolsAdapter;
                // When the adapter is null, only the preference is written, and no list refresh
                // happens.
                if (adapter != null) {
                    adapter.sidebarEnabled = isChecked;
                    adapter.notifyDataSetChanged();
                }
                // commit() writes synchronously, so the new enable state is stored before this
                // callback returns.
                PreferenceManager.getDefaultSharedPreferences(configActivity).edit()
                        .putBoolean("pref_desktop_enable_side_bar", isChecked).commit();
                break;
        }
    }
}
