/*
 * Keeps the free-style switch in step with its settings: each toggle stores the new state on the
 * activity and in its style settings, then updates the preview and invalidates it so it redraws.
 */
package app.widget;

import android.widget.CompoundButton;

import app.helpers.StyleSettingsHelper;

import com.liblauncher.freestyle.FreeStyleSettingActivity;

public final class FreeStyleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final FreeStyleSettingActivity activity;

    public FreeStyleCheckedListener(FreeStyleSettingActivity freeStyleSettingActivity) {
        this.activity = freeStyleSettingActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        FreeStyleSettingActivity freeStyleSettingActivity = this.activity;
        // styleSettings is cast to StyleSettingsHelper, so any other implementation stored there
        // throws ClassCastException.
        freeStyleSettingActivity.switchChecked = isChecked;
        ((StyleSettingsHelper) freeStyleSettingActivity.styleSettings).setSwitchChecked(isChecked);
        freeStyleSettingActivity.preview.update();
        freeStyleSettingActivity.preview.invalidate();
    }
}
