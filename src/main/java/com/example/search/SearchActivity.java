/*
 * onCreate builds the view holders, a looping rotation for the hot-word loading view, and the
 * top-site grid adapter. It reads the stored hot-word count and the device country into
 * requestArgs, then starts SearchTaskRunnable kind 2 on a new thread. hotWords, topSites and
 * requestArgs are public because TopSiteCallback and the task runnables fill or read them.
 * showHotWords touches views and iterates hotWords, so it must run on the UI thread after hotWords
 * is set.
 */
package com.example.search;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.oreo.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;

import adapter.TopSiteAdapter;

import app.task.SearchTaskRunnable;
import app.task.UiTaskRunnable;

/**
 * The search screen: hot words and top sites, loaded by SearchTaskRunnable on a worker thread from
 * the cache files or the hot-word server.
 */
public class SearchActivity extends Activity {
    public HotWordViews hotWordViews;
    public TopSiteViews topSiteViews;
    public TopSiteAdapter topSiteAdapter;
    public ObjectAnimator loadingAnimation;
    public ArrayList<String> hotWords;
    public ArrayList<JSONObject> topSites;
    public int hotWordCount;
    public Bundle requestArgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        hotWordViews = new HotWordViews(findViewById(R.id.search_hot_panel), findViewById(R.id.search_hot_loading),
                findViewById(R.id.search_hot_words));
        // One full turn every 1000 ms, repeated without end at constant speed; showHotWords and
        // onDestroy cancel it.
        loadingAnimation = ObjectAnimator.ofFloat(hotWordViews.loadingView, View.ROTATION, 0f, 360f);
        loadingAnimation.setDuration(1000);
        loadingAnimation.setRepeatCount(ValueAnimator.INFINITE);
        loadingAnimation.setInterpolator(new LinearInterpolator());
        topSiteViews = new TopSiteViews(findViewById(R.id.search_top_sites));
        topSiteAdapter = new TopSiteAdapter();
        ((GridView) findViewById(R.id.search_top_site_grid)).setAdapter(topSiteAdapter);
        findViewById(R.id.search_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // runOnUiThread runs the task at once here, since click listeners already run on
                // the UI thread.
                runOnUiThread(new UiTaskRunnable(SearchActivity.this, 1));
            }
        });

        // The count defaults to 0 when nothing is stored, so the first non-empty list counts as
        // changed in showHotWords.
        hotWordCount = PreferenceManager.getDefaultSharedPreferences(this).getInt("count_hotwords", 0);
        requestArgs = new Bundle();
        requestArgs.putString("country", Locale.getDefault().getCountry());
        // Kind 2 runs on a fresh thread so its loading work stays off the UI thread.
        new Thread(new SearchTaskRunnable(this, 2)).start();
    }

    /** Ends the loading state and lists hotWords; a changed count is stored. */
    public void showHotWords() {
        loadingAnimation.cancel();
        hotWordViews.loadingView.setVisibility(View.GONE);
        LinearLayout words = hotWordViews.wordsView;
        // Clearing first lets a later call replace the words instead of appending to them.
        words.removeAllViews();
        for (String word : hotWords) {
            TextView view = new TextView(this);
            // Padding is in pixels, not dp: 12 px above and below each word.
            view.setPadding(0, 12, 0, 12);
            view.setText(word);
            words.addView(view);
        }
        words.setVisibility(View.VISIBLE);
        // Example: the stored count is 0 and 10 words arrive, so hotWordCount becomes 10 and kind
        // 1 runs at once on this thread. A later list of 10 words runs nothing.
        if (hotWords.size() != hotWordCount) {
            hotWordCount = hotWords.size();
            new SearchTaskRunnable(this, 1).run();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops the endlessly repeating animator once the screen is gone.
        loadingAnimation.cancel();
        super.onDestroy();
    }

    public static final class HotWordViews {
        public final View panel;
        public final View loadingView;
        public final LinearLayout wordsView;

        HotWordViews(View panel, View loadingView, LinearLayout wordsView) {
            this.panel = panel;
            this.loadingView = loadingView;
            this.wordsView = wordsView;
        }
    }

    public static final class TopSiteViews {
        public final View root;

        TopSiteViews(View root) {
            this.root = root;
        }
    }
}
