/*
 * Tests that drive the launcher's task and action runnables, each given a target and an integer,
 * against real views, caches and shadowed system services. install() registers a launchable
 * activity plus weekly usage stats for a package, which the drawer test relies on to rank
 * suggestions. Main-thread work is flushed by idling the main looper. The worker test uses its own
 * single-thread executor and waits on a latch and a future.
 */
package com.oreo.launcher;

import android.app.Activity;
import android.app.usage.UsageStatsManager;
import android.content.*;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.*;
import android.os.Process;
import android.view.*;
import android.view.inputmethod.InputMethodManager;
import android.widget.*;

import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.internal.api.AdNativeComponentView;
import com.ironsource.*;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.oreo.launcher.allapps.AllAppsContainerView;
import com.oreo.launcher.graphics.PreviewSurfaceRenderer;
import com.oreo.launcher.welcomeguide.LauncherLoadingTermsView;
import com.oreo.launcher.widget.custom.ParallaxWallpaperDisplayWidgetView;
import com.welrovan.oreo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;

import app.launcher.tasks.*;
import app.task.UiTaskRunnable;
import app.widget.ObjectWrapper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherHooksTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The shadow package manager lets install() add launcher activities and the icon test remove a
     * package.
     */
    private final ShadowPackageManager pm = shadowOf(activity.getPackageManager());

    private ComponentName install(String pkg, long foregroundMs) {
        ComponentName app = new ComponentName(pkg, pkg + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addActivityIfNotPresent(app);
        pm.addIntentFilterForActivity(app, launcher);
        // Each package gets one weekly usage entry with the given foreground time. The drawer test
        // expects more foreground time to rank higher.
        shadowOf(activity.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_WEEKLY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(pkg).setLastTimeStamp(Long.MAX_VALUE)
                        .setTotalTimeInForeground(foregroundMs).build());
        return app;
    }

    @Test
    public void horizontalDrawerSuggestsNewInstallsThenMostUsed() {
        ComponentName less = install("com.less", 1000), most = install("com.most", 9000), fresh = install("com.fresh", 0);
        // The drawer flag is static, so it is set only while the drawer is built and the task
        // runs. It is cleared before the asserts so later tests see the default.
        AllAppsContainerView.mIsHorizontalDrawer = true;
        AllAppsContainerView drawer = new AllAppsContainerView(activity, null);

        // The test runs on the main thread, so runOnUiThread runs the task at once and no looper
        // idle is needed.
        activity.runOnUiThread(new TaskRunnable(2, drawer, new ArrayList<Object>(Arrays.asList(fresh))));
        AllAppsContainerView.mIsHorizontalDrawer = false;

        assertTrue(drawer.mApps.newInstalls.contains(fresh));
        // Expected order: the new install first, then by foreground time, 9000 ms before 1000 ms.
        assertEquals(Arrays.asList(fresh, most, less), drawer.mAppsCustomizePagedView.suggestApps);
    }

    @Test
    public void iconCacheRefreshDropsUninstalledApps() {
        ComponentName kept = install("com.kept", 0), gone = install("com.gone", 0);
        IconCache cache = new IconCache(activity);
        // Both icons are cached before com.gone is removed. The refresh must drop that entry and
        // keep only com.kept.
        cache.getIcon(kept);
        cache.getIcon(gone);
        pm.removePackage("com.gone");

        new UiActionRunnable(cache, 9).run();

        assertEquals(Collections.singleton(kept), cache.icons.keySet());
    }

    @Test
    public void previewRendersAgainOnWallpaperChangeAndTermsStepToTheLast() {
        // The renderer targets 108 × 192. The first action must produce a preview 192 pixels high,
        // and the second must replace it with a different bitmap object.
        PreviewSurfaceRenderer renderer = new PreviewSurfaceRenderer(new FrameLayout(activity), 108, 192);

        new UiActionRunnable(renderer, 10).run();
        Bitmap first = renderer.preview;
        new UiActionRunnable(renderer, 11).run();

        assertEquals(192, first.getHeight());
        assertNotSame(first, renderer.preview);

        LauncherLoadingTermsView view = new LauncherLoadingTermsView(activity, null);
        activity.setContentView(view);

        // After one STEP_MS the text must show the second term. Ten seconds later the step must
        // rest at the last index, not beyond it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LauncherLoadingTermsView.STEP_MS));
        assertEquals(view.terms[1], view.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(view.terms.length - 1, view.step);
    }

    @Test
    public void viewStepsOfToolbarDateFieldRootContainerAndWidget() {
        Toolbar toolbar = new Toolbar(activity);
        EditText date = new EditText(activity);
        toolbar.setId(R.id.root_view);
        toolbar.addView(date);
        activity.setContentView(toolbar);
        // The menu item gets an action view and is expanded, so the later check can see that the
        // toolbar actions collapsed it.
        toolbar.getMenu().add("Go").setActionView(new View(activity)).setShowAsActionFlags(10).expandActionView();
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

        // The two posted actions and the bitmap task wait in the main looper until the idle below.
        // The final toolbar action is run directly after them. The asserts then check the
        // collapse, the soft keyboard, the background bitmap, the toolbar's visibility and the
        // widget view's click.
        toolbar.post(new UiActionRunnable(toolbar, 1));
        date.post(new UiActionRunnable(date, 3));
        activity.runOnUiThread(new TaskRunnable(4, activity, bitmap));
        shadowOf(Looper.getMainLooper()).idle();
        new UiActionRunnable(toolbar, 7).run();

        assertFalse(toolbar.hasExpandedActionView());
        assertTrue(shadowOf(activity.getSystemService(InputMethodManager.class)).isSoftInputVisible());
        assertSame(bitmap, ((BitmapDrawable) toolbar.getBackground()).getBitmap());
        assertEquals(View.GONE, toolbar.getVisibility());
        assertTrue(new ParallaxWallpaperDisplayWidgetView(activity, null).performClick());
    }

    @Test
    public void workerStepsSignalPrioritiseAndCommit() throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        // One slot per worker step lets a single array assertion check both. The priority slot is
        // read on the worker thread itself and must equal THREAD_PRIORITY_BACKGROUND.
        int[] seen = {0, 0};
        CountDownLatch latch = new CountDownLatch(1);
        SharedPreferences prefs = activity.getSharedPreferences("hooks", 0);

        worker.execute(new TaskRunnable(0, (Runnable) () -> seen[0] = 1, latch));
        worker.execute(new UiTaskRunnable((Runnable) () -> seen[1] = Process.getThreadPriority(Process.myTid()), 7));
        // Waiting up to 5 s on this future ensures the commit step has run. The executor has one
        // thread and runs tasks in order, so the two earlier steps have finished too.
        worker.submit(new app.task.TaskRunnable(prefs.edit().putInt("count", 7), 6)).get(5, TimeUnit.SECONDS);

        assertTrue(latch.await(5, TimeUnit.SECONDS));
        assertArrayEquals(new int[] {1, Process.THREAD_PRIORITY_BACKGROUND}, seen);
        assertEquals(7, prefs.getInt("count", 0));
    }

    @Test
    public void adHooks() throws Exception {
        // The provider's thread must run a posted task within 5 s. It is quit afterwards so it
        // does not outlive the test.
        x7_2 thread = ManagersThreadProvider.INSTANCE.invoke();
        CountDownLatch done = new CountDownLatch(1);
        thread.handler.post(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        thread.quit();

        LevelPlayNativeAd ad = new LevelPlayNativeAd();
        AdInfo info = new AdInfo();
        // The first run happens before ad.c is assigned and must not throw. After the lambda is
        // assigned, the second run must reach it with the same AdInfo instance.
        new TaskRunnable(1, ad, info).run();
        Object[] seen = {null};
        ad.c = (nativeAd, adInfo) -> seen[0] = adInfo;
        new TaskRunnable(1, ad, info).run();
        assertSame(info, seen[0]);

        kc flag = new kc();
        new UiActionRunnable(flag, 13).run();
        assertTrue(flag.f);

        AdNativeComponentView adView = new AdNativeComponentView(activity);
        // Wrapping the ad view with 0 and adding through the wrapper must make the TextView the ad
        // view's first child.
        new ObjectWrapper(adView, 0).addView(new TextView(activity));
        assertTrue(adView.getChildAt(0) instanceof TextView);
    }
}
