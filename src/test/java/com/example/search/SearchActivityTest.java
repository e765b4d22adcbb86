/*
 * Robolectric tests for the search screen's hot words and top sites. Each list is fetched from its
 * server path, saved to a file with a timestamp in the default preferences, and read back from
 * that file on later opens while it is fresh. open builds the activity and polls the main looper
 * until the given condition holds.
 */
package com.example.search;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrovan.oreo.R;

import apputil.AppUtils;
import server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    static final String WORDS = "/hot/gethotword.php", SITES = "/hot/gethotsite.php";
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static SearchActivity open(Predicate<SearchActivity> done) throws InterruptedException {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        for (int i = 0; i < 100 && !done.test(activity); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.test(activity));
        return activity;
    }

    static boolean wordsShown(SearchActivity a) {
        return a.hotWordViews.wordsView.getVisibility() == View.VISIBLE;
    }

    static String file(SearchActivity a, String name) {
        return AppUtils.readFile(AppUtils.getFile(a, name));
    }

    @Test
    public void hotWordsAreFetchedSavedAndShown() throws Exception {
        server.serve(WORDS, "[\"news\",\"weather\"]");
        SearchActivity first = open(SearchActivityTest::wordsShown);
        assertEquals("weather", ((TextView) first.hotWordViews.wordsView.getChildAt(1)).getText().toString());
        assertEquals(View.GONE, first.hotWordViews.loadingView.getVisibility());
        // Exactly one request was made, carrying country=US.
        assertEquals("[country=US]", server.received(WORDS).toString());
        assertEquals("[\"news\",\"weather\"]", file(first, "HotWord.txt"));
        assertTrue(prefs.contains("hotwords_time"));
        // count_hotwords records how many words were saved, 2 here.
        assertEquals(2, prefs.getInt("count_hotwords", 0));

        assertEquals(2, open(SearchActivityTest::wordsShown).hotWordViews.wordsView.getChildCount());
        // The second open shows the two cached words without another request.
        assertEquals(1, server.received(WORDS).size());
        // With the timestamp and file gone the screen must ask again, and an empty response hides
        // the whole hot-word panel.
        server.serve(WORDS, "");
        prefs.edit().remove("hotwords_time").commit();
        AppUtils.getFile(first, "HotWord.txt").delete();
        open(a -> a.hotWordViews.panel.getVisibility() == View.GONE);
    }

    @Test
    public void topSitesAreFetchedThenReadFromTheCache() throws Exception {
        server.serve(SITES, "[{\"name\":\"Example\",\"url\":\"https://www.example.com\"}]");
        SearchActivity first = open(a -> a.topSiteViews.root.getVisibility() == View.VISIBLE);
        // Any parent view will do for getView; the row shows the site name.
        assertEquals("Example", ((TextView) first.topSiteAdapter.getView(0, null, first.hotWordViews.wordsView)).getText().toString());
        assertTrue(file(first, "TopSites.txt").contains("Example"));
        open(a -> a.topSiteAdapter.getCount() == 1);
        // The second open fills the adapter from TopSites.txt, so the server still has only one
        // request.
        assertEquals(1, server.received(SITES).size());
    }

    @Test
    public void closeFinishesAndRippleRedrawsEachFrame() throws Exception {
        SearchActivity activity = open(a -> true);
        View close = activity.findViewById(R.id.search_close);
        View ripple = ((ViewGroup) close.getParent()).getChildAt(0);
        ripple.draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        shadowOf(ripple).clearWasInvalidated();
        // 20 ms of main-looper time after a draw must bring another invalidate, so the ripple
        // animates by redrawing every frame.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        assertTrue(shadowOf(ripple).wasInvalidated());
        close.performClick();
        assertTrue(activity.isFinishing());
    }

    // Cached words saved that long ago, server failing: did the screen ask it?
    boolean requests(int field, int ago) throws Exception {
        // Sets the saved time ago units of field in the past and seeds a one-word cache, so
        // wordsShown is met even when the request fails.
        Calendar saved = Calendar.getInstance();
        saved.add(field, -ago);
        AppUtils.writeFile(RuntimeEnvironment.getApplication(), "[\"old\"]", "HotWord.txt");
        prefs.edit().putString("hotwords_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(saved.getTime())).commit();
        int before = server.received(WORDS).size();
        open(SearchActivityTest::wordsShown);
        return server.received(WORDS).size() > before;
    }

    @Test
    public void freshnessRuleDecidesWhetherToRequest() throws Exception {
        // Every request fails with 500, so only the request count shows the outcome. A save from
        // just now is fresh, while one a day, three hours or three minutes old is fetched again.
        server.fail(WORDS, 500);
        assertFalse(requests(Calendar.MINUTE, 0));
        assertTrue(requests(Calendar.DAY_OF_MONTH, 1));
        assertTrue(requests(Calendar.HOUR_OF_DAY, 3));
        // Three minutes back is checked only when the current minute is at least 3, so the saved
        // time stays within the current hour.
        if (Calendar.getInstance().get(Calendar.MINUTE) >= 3) {
            assertTrue(requests(Calendar.MINUTE, 3));
        }
    }
}
