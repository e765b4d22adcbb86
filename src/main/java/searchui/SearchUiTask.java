/*
 * Updates SearchActivity's views according to kind. Any kind other than 1 does nothing. Because it
 * touches views, it must run on the UI thread.
 */
package searchui;

import android.view.View;

import com.example.search.SearchActivity;

/**
 * Kind 1 shows the hot words that SearchTaskRunnable read from a fresh cache.
 */
public final class SearchUiTask implements Runnable {
    public final SearchActivity activity;
    public final int kind;

    public SearchUiTask(SearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                // The panel is made visible before showHotWords fills it.
                activity.hotWordViews.panel.setVisibility(View.VISIBLE);
                activity.showHotWords();
                break;
        }
    }
}
