/*
 * Applies the result of an icon pack load to ChangeIconSelectActivity. It hides the progress view,
 * then either swaps the new rows into the adapter or shows the load-failed message. It touches
 * views, so it must run on the UI thread.
 */
package iconpicker;

import android.view.View;

import com.welrovan.editlib.ChangeIconSelectActivity;
import com.welrovan.oreo.R;

import java.util.ArrayList;

/**
 * Shows the built icon rows, or the failure when the pack could not be read.
 */
public final class IconListUpdateTask implements Runnable {
    private final ChangeIconSelectActivity activity;
    private final ArrayList<?> rows;
    private final boolean loaded;

    public IconListUpdateTask(ChangeIconSelectActivity activity, ArrayList<?> rows, boolean loaded) {
        this.activity = activity;
        this.rows = rows;
        this.loaded = loaded;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        activity.progress.setVisibility(View.GONE);
        if (loaded) {
            // Clearing and then adding replaces the rows in place, so the adapter keeps its own
            // list object. The rows must be lists of strings, because the unchecked cast is not
            // checked here. When the load fails, the old rows stay.
            activity.iconAdapter.rows.clear();
            activity.iconAdapter.rows.addAll((ArrayList<ArrayList<String>>) rows);
            activity.iconAdapter.notifyDataSetChanged();
        } else {
            activity.message.setText(R.string.icon_pack_load_failed);
            activity.message.setVisibility(View.VISIBLE);
        }
    }
}
