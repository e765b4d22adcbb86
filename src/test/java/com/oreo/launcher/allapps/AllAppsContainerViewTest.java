package com.oreo.launcher.allapps;

import android.app.Activity;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.ArrayList;
import java.util.Arrays;

import app.launcher.tasks.TaskRunnable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AllAppsContainerViewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void tearDown() {
        AllAppsContainerView.mIsHorizontalDrawer = false;
    }

    private ComponentName install(String pkg, long foregroundMs) {
        ComponentName app = new ComponentName(pkg, pkg + ".Main");
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        pm.addActivityIfNotPresent(app);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(app, launcher);
        if (foregroundMs > 0) {
            shadowOf(activity.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_WEEKLY,
                    ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(pkg).setFirstTimeStamp(0)
                            .setLastTimeStamp(Long.MAX_VALUE / 2).setTotalTimeInForeground(foregroundMs).build());
        }
        return app;
    }

    private AllAppsContainerView installAndRefresh(ComponentName... newInstalls) {
        AllAppsContainerView drawer = new AllAppsContainerView(activity, null);
        activity.runOnUiThread(new TaskRunnable(2, drawer, new ArrayList<Object>(Arrays.asList(newInstalls))));
        shadowOf(Looper.getMainLooper()).idle();
        return drawer;
    }

    @Test
    public void horizontalDrawerGetsNewInstallsThenMostUsedAsSuggestions() {
        ComponentName less = install("com.less.used", 1000);
        ComponentName most = install("com.most.used", 9000);
        ComponentName fresh = install("com.fresh", 0);
        AllAppsContainerView.mIsHorizontalDrawer = true;

        AllAppsContainerView drawer = installAndRefresh(fresh);

        assertEquals(Arrays.asList(most, less), drawer.mApps.mostApps);
        assertTrue(drawer.mApps.newInstalls.contains(fresh));
        assertEquals(Arrays.asList(fresh, most, less), drawer.mAppsCustomizePagedView.suggestApps);
    }

    @Test
    public void verticalDrawerKeepsPredictionsInItsList() {
        ComponentName fresh = install("com.fresh", 0);

        AllAppsContainerView drawer = installAndRefresh(fresh);

        assertNull(drawer.mAppsCustomizePagedView);
        assertEquals(Arrays.asList(fresh), drawer.mApps.predictedApps);
    }
}
