package com.welrovan.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.select.view.BaseRecyclerViewScrubber;
import com.welrovan.select.view.PagedView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppPickerTest {
    // With the app's own "Oreo": A at 0-9, B at 10-19, O at 20, Y at 21-31, Z at 32-34 (16 a page).
    private static final String LETTERS = "AAAAAAAAAABBBBBBBBBBYYYYYYYYYYYZZZ";

    @Before
    public void installApps() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (int i = 0; i < LETTERS.length(); i++) {
            String label = LETTERS.charAt(i) + String.format("%02d", i);
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "pkg." + label.toLowerCase();
            info.activityInfo.name = "Main";
            info.activityInfo.applicationInfo = new ApplicationInfo();
            info.activityInfo.applicationInfo.packageName = info.activityInfo.packageName;
            info.nonLocalizedLabel = label;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(main, info);
        }
    }

    private static void drag(BaseRecyclerViewScrubber scrubber, int section) {
        float x = (section + 0.5f) * scrubber.getWidth() / 27;
        long now = SystemClock.uptimeMillis();
        scrubber.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        settle();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void selectAppsCountsTicksReturnsPackagesAndScrubsTheList() throws Exception {
        SelectAppsActivity a = Robolectric.buildActivity(SelectAppsActivity.class).setup().get();
        for (int i = 0; i < 200 && !a.selectionReady; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        settle();
        RecyclerView list = (RecyclerView) ((FrameLayout) a.findViewById(R.id.app_content)).getChildAt(0);
        list.getChildAt(0).performClick();
        list.getChildAt(2).performClick();
        assertEquals("Select apps (2/35)", a.titleView.getText().toString());
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        assertNull(layout.findViewByPosition(32));
        drag(a.findViewById(R.id.scrubber), 26);
        assertNotNull(layout.findViewByPosition(32));
        a.findViewById(R.id.done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(Arrays.asList("pkg.a00", "pkg.a02"), shadowOf(a).getResultIntent().getSerializableExtra("extra_selected"));

        SelectAppsActivity cancelled = Robolectric.buildActivity(SelectAppsActivity.class).setup().get();
        cancelled.findViewById(R.id.cancel).performClick();
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
    }

    @Test
    public void choseAppsReturnsChosenComponentsOrCancels() {
        ChoseAppsActivity a = Robolectric.buildActivity(ChoseAppsActivity.class).setup().get();
        ViewGroup firstRow = (ViewGroup) ((ViewGroup) a.pagedView.getChildAt(0)).getChildAt(0);
        firstRow.getChildAt(1).performClick();
        firstRow.getChildAt(3).performClick();
        firstRow.getChildAt(3).performClick();
        a.findViewById(R.id.done).performClick();
        ArrayList<ComponentName> chosen = shadowOf(a).getResultIntent().getParcelableArrayListExtra("intent_key_apps");
        assertEquals(Arrays.asList(new ComponentName("pkg.a01", "Main")), chosen);

        ChoseAppsActivity cancelled = Robolectric.buildActivity(ChoseAppsActivity.class).setup().get();
        cancelled.findViewById(R.id.cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
    }

    @Test
    public void draggingTheLetterBarLabelsItAndSnapsToThePageSelectingItsLetters() {
        ChoseAppsActivity a = Robolectric.buildActivity(ChoseAppsActivity.class).setup().get();
        settle();
        BaseRecyclerViewScrubber scrubber = a.findViewById(R.id.scrubber);
        PagedView paged = a.pagedView;
        drag(scrubber, 25);
        assertEquals(View.VISIBLE, scrubber.scrubIndicator.getVisibility());
        assertEquals("Y", scrubber.scrubIndicator.getText().toString());
        assertEquals(scrubber.letterBar.offsets[25] - scrubber.scrubIndicator.getMeasuredWidth() / 2, scrubber.scrubIndicator.getTranslationX(), 0.5f);
        // Y starts at 21 (page 1); B runs on to that page from 10.
        assertEquals(1, paged.currentPage);
        assertEquals(2, scrubber.letterBar.first);
        assertEquals(25, scrubber.letterBar.last);
        assertEquals(paged.getWidth(), paged.getScrollX());
        // Z starts exactly at page 2, so Y, which ends before it, is not on that page.
        drag(scrubber, 26);
        assertEquals(2, paged.currentPage);
        assertEquals(26, scrubber.letterBar.first);
        assertEquals(26, scrubber.letterBar.last);
        // An empty letter (M), reached dragging left, goes on left to the next letter with apps, B.
        drag(scrubber, 13);
        assertEquals("B", scrubber.scrubIndicator.getText().toString());
        assertEquals(0, paged.currentPage);
    }
}
