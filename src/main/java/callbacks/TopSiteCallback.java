/*
 * Handles the top-sites response for a SearchActivity. A non-empty body is cached on disk, parsed
 * into the activity's topSites, and followed by a SearchTaskRunnable of kind 0 posted to the UI
 * thread. A null or empty body changes nothing.
 */
package callbacks;

import android.text.TextUtils;

import com.example.search.SearchActivity;

import apputil.AppUtils;

import app.task.SearchTaskRunnable;

import net.ResponseCallback;

/**
 * Gets the top sites answer: a non-empty one is saved to TopSites.txt and shown in the grid.
 */
public final class TopSiteCallback implements ResponseCallback {
    public final SearchActivity activity;

    public TopSiteCallback(SearchActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void back(String value) {
        if (!TextUtils.isEmpty(value)) {
            AppUtils.writeFile(activity, value, "TopSites.txt");
            activity.topSites = AppUtils.parseTopSites(value);
            activity.runOnUiThread(new SearchTaskRunnable(activity, 0));
        }
    }
}
