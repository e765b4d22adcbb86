/*
 * Turns seek bar progress into free-style widget settings, telling bars apart by view id. Icon
 * size and view size become percentages starting at 80, while the column and row bars become
 * counts starting at 2. Every progress change is applied, whether it comes from the user or from
 * code, and bars with other ids are ignored.
 */
package app.widget;

import android.widget.SeekBar;

import com.welrovan.oreo.R;
import com.liblauncher.freestyle.FreeStyleSettingActivity;

public final class FreeStyleSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final FreeStyleSettingActivity activity;

    public FreeStyleSeekBarListener(FreeStyleSettingActivity freeStyleSettingActivity) {
        this.activity = freeStyleSettingActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int id = seekBar.getId();
        FreeStyleSettingActivity freeStyleSettingActivity = this.activity;
        if (id != R.id.icon_size) {
            if (id == R.id.view_size) {
                // Progress 0 shows 80% with scale 0.8, and progress 40 shows 120% with scale 1.2.
                freeStyleSettingActivity.viewSizeText.setText((progress + 80) + "%");
                freeStyleSettingActivity.viewScale = ((float) (progress + 80)) / 100.0f;
                freeStyleSettingActivity.updateViewSize();
                return;
            } else if (id == R.id.column_size) {
                // Progress 0 gives 2 columns and progress 3 gives 5; rows use the same offset of
                // 2.
                freeStyleSettingActivity.setColumns(progress + 2);
                return;
            } else if (id == R.id.row_size) {
                freeStyleSettingActivity.setRows(progress + 2);
                return;
            } else {
                return;
            }
        }
        // Icon size uses the same offset of 80, so progress 20 gives 100% and scale 1.0.
        int percent = progress + 80;
        freeStyleSettingActivity.iconScale = ((float) percent) / 100.0f;
        freeStyleSettingActivity.iconSizeText.setText(percent + "%");
        freeStyleSettingActivity.updateIconSize();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
