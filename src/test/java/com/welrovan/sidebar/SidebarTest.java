/*
 * Robolectric tests of the sidebar panel shown over a plain host activity and of the storage,
 * cleaner and settings screens it opens. click shows a freshly measured panel, clicks one view in
 * it and returns the activity the host was asked to start. logged checks click events recorded
 * under one log tag. await polls while running the main looper and fails if the condition never
 * holds. addApps registers two launcher apps for the screens that count or list installed apps.
 */
package com.welrovan.sidebar;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SidebarTest {
    /**
     * A new host for each test, since JUnit creates a new instance per test method.
     */
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The final check fails the test when 100 rounds of a 20 ms sleep and 50 ms of looper time
        // pass without the condition.
        assertTrue(done.getAsBoolean());
    }

    void addApps() {
        for (String label : new String[] {"Alpha", "Beta"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = info.activityInfo.name = "app." + label;
            info.activityInfo.applicationInfo = new ApplicationInfo();
            info.nonLocalizedLabel = label;
            shadowOf(host.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
        }
    }

    SidebarContainerView showPanel() {
        SidebarContainerView panel = SidebarContainerView.show(host);
        // Measured exactly at 600 by 2000 and laid out at that size, so the views inside have real
        // bounds before they are clicked or read.
        panel.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 600, 2000);
        return panel;
    }

    Intent click(int id) {
        showPanel().findViewById(id).performClick();
        // Returns null when the click started nothing; each call shows a new panel.
        return shadowOf(host).getNextStartedActivity();
    }

    static boolean logged(String event) {
        return ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.equals(event));
    }

    @Test
    public void batteryItemOpensPowerUsageSummary() {
        Intent intent = click(R.id.sidebar_battery);
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, intent.getAction());
        assertNotEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void storageItemOpensStorageScreenWithFigures() throws Exception {
        assertEquals(StorageManageActivity.class.getName(), click(R.id.storage_view).getComponent().getClassName());
        assertTrue(logged("sidebar_click_storage") && logged("new_click_sidebar_storage"));
        addApps();
        StorageManageActivity activity = Robolectric.buildActivity(StorageManageActivity.class).setup().get();
        await(() -> activity.installedAppView.getText().length() > 0);
        // the two added apps and this app's own launcher entry
        assertEquals("3 apps installed", activity.installedAppView.getText().toString());
        // Before the figures are overwritten, the free space read at startup must already be shown
        // with one decimal digit.
        assertTrue(activity.freeSpaceView.getText().toString().matches("\\d+\\.\\d"));
        StorageStatsTask task = new StorageStatsTask(activity);
        // 12884901888 bytes is 12 × 1024³, shown as "12.0". 600 of 1000 blocks used is 60 %, and
        // 0.6 × 360 gives a sweep of 216 degrees.
        task.freeBytes = 12884901888L;
        task.usedBlocks = 600;
        task.totalBlocks = 1000;
        task.onPostExecute(null);
        assertEquals("12.0", activity.freeSpaceView.getText().toString());
        assertEquals(216, activity.storageDrawable.sweepAngle);
    }

    @Test
    public void storageCardShowsUsageAndCleanOpensCleaner() {
        assertTrue(((TextView) showPanel().findViewById(R.id.storage_message)).getText().toString().endsWith("%"));
        assertEquals(CleanerActivity.class.getName(), click(R.id.side_clean).getComponent().getClassName());
    }

    ViewGroup itemWithStyle(int style) {
        PreferenceManager.getDefaultSharedPreferences(host).edit().putInt("pref_sidebar_style", style).commit();
        View view = LayoutInflater.from(host).inflate(R.layout.sidebar_storage_item, new FrameLayout(host), false);
        // The holder reads the style just stored and styles the inflated item. Style 1 gives the
        // divider the blur colour and the item a left margin; style 0 leaves the divider bare and
        // puts a background on the item's parent.
        new SidebarItemHolder(host, view);
        return view.findViewById(R.id.storage_manage_view);
    }

    @Test
    public void dividerColourDependsOnSidebarStyle() {
        ViewGroup blur = itemWithStyle(1);
        View divider = blur.getChildAt(1);
        assertEquals(host.getColor(R.color.news_item_divide_blur), ((ColorDrawable) divider.getBackground()).getColor());
        assertTrue(((ViewGroup.MarginLayoutParams) blur.getLayoutParams()).leftMargin > 0);
        ViewGroup plain = itemWithStyle(0);
        assertNull(plain.getChildAt(1).getBackground());
        assertNotNull(((View) plain.getParent()).getBackground());
    }

    @Test
    public void toolsOpenCalculatorCameraAndMusic() {
        // Calculator and music are reached through a selector carrying the app category, and
        // camera through the still-image action. Each click must log its tool name.
        assertTrue(click(R.id.tool_calculator).getSelector().hasCategory(Intent.CATEGORY_APP_CALCULATOR));
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, click(R.id.tool_camera).getAction());
        assertTrue(click(R.id.tool_music).getSelector().hasCategory(Intent.CATEGORY_APP_MUSIC));
        for (String tool : new String[] {"calc", "camera", "music"}) {
            assertTrue(logged("new_click_sidebar_tools_bar_para " + tool));
        }
    }

    @Test
    public void sidebarSwitchStoresSettingAndGreysTools() throws Exception {
        SiderBarConfigActivity activity = Robolectric.buildActivity(SiderBarConfigActivity.class).setup().get();
        RecyclerView tools = activity.findViewById(R.id.sidebar_tools_list);
        // The switch starts on, so the first click turns it off. After each toggle, the first tool
        // row's enabled state and the stored flag must match. The default given to getBoolean is
        // the opposite value, so a key that was never written fails the check.
        for (boolean on : new boolean[] {false, true}) {
            activity.findViewById(R.id.sidebar_switch).performClick();
            await(() -> tools.getChildAt(0).isEnabled() == on);
            assertEquals(on, PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pref_desktop_enable_side_bar", !on));
        }
    }

    @Test
    public void touchOutsideClosesPanelAndOverlay() throws Exception {
        SidebarContainerView panel = showPanel();
        View overlay = panel.overlayView;
        overlay.performClick();
        // Polled rather than checked at once, so the removal may happen on a later looper turn.
        await(() -> panel.getParent() == null);
        assertNull(overlay.getParent());
    }

    @Test
    public void cleanerListsLaunchableAppsWithLoadedLabels() throws Exception {
        addApps();
        CleanerActivity activity = Robolectric.buildActivity(CleanerActivity.class).setup().get();
        // Labels are filled in after the screen opens, so the test waits until the last app has
        // one before checking entry 1's icon and the Beta label in its row.
        await(() -> activity.apps.get(activity.apps.size() - 1).label != null);
        assertNotNull(activity.apps.get(1).icon);
        View row = activity.adapter.getView(1, null, new FrameLayout(activity));
        assertEquals("Beta", ((TextView) row.findViewById(R.id.cleaner_label)).getText().toString());
    }
}
