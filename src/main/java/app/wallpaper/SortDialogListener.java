/*
 * Saves the sort code chosen in a dialog and refreshes the latest-themes view. The tapped position
 * indexes sortValues, so that array must have an entry for every dialog item.
 */
package app.wallpaper;

import android.content.DialogInterface;

import com.welrovan.theme.store.ThemeTabActivity;

/**
 * Click listener for sort options dialog in ThemeTabActivity.
 */
public final class SortDialogListener implements DialogInterface.OnClickListener {
    public final ThemeTabActivity activity;
    public final int[] sortValues;

    public SortDialogListener(ThemeTabActivity act, int[] sortArray) {
        this.activity = act;
        this.sortValues = sortArray;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int sortCode = this.sortValues[which];
        // commit writes the preference synchronously, so the new value is stored before refresh is
        // called.
        this.activity.getSharedPreferences("store_pref_file", 0).edit().putInt("theme_latest_sort", sortCode).commit();
        if (this.activity.latestView != null) {
            this.activity.latestView.refresh();
        }
        dialog.dismiss();
    }
}
