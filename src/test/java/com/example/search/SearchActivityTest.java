package com.example.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;


import com.welrovan.oreo.R;

import apputil.AppUtils;
import server.StandInServer;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    static final String WORDS = "/hot/gethotword.php";
    static final String SITES = "/hot/gethotsite.php";
    Context context = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    static SearchActivity open() {
        return Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    static String words(SearchActivity activity) {
        StringBuilder text = new StringBuilder();
        ViewGroup words = activity.hotWordViews.wordsView;
        for (int i = 0; i < words.getChildCount(); i++) {
            text.append(((TextView) words.getChildAt(i)).getText()).append(';');
        }
        return text.toString();
    }

    @Test
    public void hotWordsAreFetchedSavedAndShown() throws Exception {
        server.serve(WORDS, "[\"news\",\"weather\"]");
        SearchActivity first = open();
        await(() -> first.hotWordViews.wordsView.getVisibility() == View.VISIBLE);
        assertEquals("news;weather;", words(first));
        assertEquals(View.GONE, first.hotWordViews.loadingView.getVisibility());
        assertFalse(first.loadingAnimation.isRunning());
        assertEquals(Collections.singletonList("country=US"), server.received(WORDS));
        assertEquals("[\"news\",\"weather\"]", AppUtils.readFile(AppUtils.getFile(context, "HotWord.txt")));
        assertTrue(prefs.getString("hotwords_time", "").startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));

        SearchActivity second = open();
        await(() -> second.hotWordViews.wordsView.getVisibility() == View.VISIBLE);
        assertEquals("news;weather;", words(second));
        assertEquals(1, server.received(WORDS).size());
    }

    @Test
    public void emptyAnswerHidesThePanel() throws Exception {
        server.serve(WORDS, "");
        SearchActivity activity = open();
        await(() -> activity.hotWordViews.panel.getVisibility() == View.GONE);
        assertFalse(AppUtils.getFile(context, "HotWord.txt").exists());
    }

    @Test
    public void topSitesAreFetchedThenReadFromTheCache() throws Exception {
        server.serve(SITES, "[{\"name\":\"Example\",\"url\":\"https://www.example.com\"},{\"name\":\"News\",\"url\":\"https://news.example\"}]");
        SearchActivity first = open();
        await(() -> first.topSiteViews.root.getVisibility() == View.VISIBLE);
        GridView grid = first.findViewById(R.id.search_top_site_grid);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("News", ((TextView) grid.getAdapter().getView(1, null, grid)).getText().toString());
        assertTrue(AppUtils.readFile(AppUtils.getFile(context, "TopSites.txt")).contains("Example"));

        SearchActivity second = open();
        await(() -> second.topSiteViews.root.getVisibility() == View.VISIBLE);
        assertEquals(2, second.topSiteAdapter.getCount());
        assertEquals(1, server.received(SITES).size());
    }

    @Test
    public void changedHotWordCountIsStored() throws Exception {
        prefs.edit().putInt("count_hotwords", 5).commit();
        server.serve(WORDS, "[\"a\",\"b\",\"c\"]");
        SearchActivity activity = open();
        await(() -> activity.hotWordViews.wordsView.getChildCount() == 3);
        assertEquals(3, prefs.getInt("count_hotwords", 0));
    }

    @Test
    public void closeFinishesAndRippleRedrawsEachFrame() {
        SearchActivity activity = open();
        View close = activity.findViewById(R.id.search_close);
        View ripple = ((ViewGroup) close.getParent()).getChildAt(0);
        shadowOf(ripple).clearWasInvalidated();
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        assertTrue(shadowOf(ripple).wasInvalidated());

        close.performClick();
        assertTrue(activity.isFinishing());
    }

    /** Opens the screen over a cached "old" word saved at the given time; true when it asked the server. */
    boolean requestsOver(Calendar saved) throws Exception {
        AppUtils.writeFile(context, "[\"old\"]", "HotWord.txt");
        prefs.edit().putString("hotwords_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(saved.getTime())).commit();
        int before = server.received(WORDS).size();
        SearchActivity activity = open();
        await(() -> activity.hotWordViews.wordsView.getVisibility() == View.VISIBLE);
        assertEquals("old;", words(activity));
        return server.received(WORDS).size() > before;
    }

    static Calendar ago(int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(field, -amount);
        return calendar;
    }

    @Test
    public void freshnessRuleDecidesWhetherToRequest() throws Exception {
        server.fail(WORDS, 500);
        assertFalse(requestsOver(Calendar.getInstance()));
        assertTrue(requestsOver(ago(Calendar.DAY_OF_MONTH, 1)));
        assertTrue(requestsOver(ago(Calendar.HOUR_OF_DAY, 3)));
        Assume.assumeTrue(Calendar.getInstance().get(Calendar.MINUTE) >= 3);
        assertTrue(requestsOver(ago(Calendar.MINUTE, 3)));
    }

    @Test
    public void emptyCountrySkipsTheRequest() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("en"));
        try {
            server.serve(SITES, "[{\"name\":\"Example\",\"url\":\"https://www.example.com\"}]");
            SearchActivity activity = open();
            await(() -> activity.topSiteViews.root.getVisibility() == View.VISIBLE);
            assertEquals(Collections.emptyList(), server.received(WORDS));
            assertEquals(View.GONE, activity.hotWordViews.loadingView.getVisibility());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
