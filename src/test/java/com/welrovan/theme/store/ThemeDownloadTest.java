package com.welrovan.theme.store;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;


import com.welrovan.oreo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import model.ThemeItem;
import prefs.ThemePrefs;
import server.StandInServer;

import static com.welrovan.theme.store.ThemeStoreTest.DATA;
import static com.welrovan.theme.store.ThemeStoreTest.read;
import static com.welrovan.theme.store.ThemeStoreTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThemeDownloadTest {
    private static final String APPLIED = "Theme applied, go back to desktop to use";
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startForApp().serveDirectory(DATA);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent themeIntent(Class<?> screen, int index) throws Exception {
        return new Intent(app, screen).putExtra("theme_data", ThemeItem.parseList(read("theme/list")).get(index));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadUnzipsTheThemeAndTheNextTapAppliesIt() throws Exception {
        ThemeDownloadActivity activity = Robolectric.buildActivity(ThemeDownloadActivity.class,
                themeIntent(ThemeDownloadActivity.class, 0)).setup().get();
        DownLoadButton button = activity.downloadButton;
        assertEquals("Download", button.label());
        button.performClick();
        waitFor(() -> new File(helper.StoreHelper.THEME_DIR + "blue/theme.json").exists() && button.state == 2);
        assertEquals(100, button.progress);
        assertEquals("Apply", button.label());
        waitFor(() -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.welrovan.themeaction_installed_theme".equals(i.getAction())));
        button.performClick();
        assertTrue(activity.applyPending);
        idle();
        assertNull(activity.applyDialog);
        assertEquals(APPLIED, ShadowToast.getTextOfLatestToast());
        assertEquals("blue", ThemePrefs.getThemePackageName(app));
    }

    @Test
    public void primeOnlyThemeOpensPrimeAndOfflineTapsOnlyToast() throws Exception {
        ThemeDownloadActivity activity = Robolectric.buildActivity(ThemeDownloadActivity.class,
                themeIntent(ThemeDownloadActivity.class, 1)).setup().get();
        activity.downloadButton.performClick();
        assertEquals("PrimeActivity", shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(0, activity.downloadButton.state);
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        activity.downloadButton.performClick();
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertTrue(server.received("/theme/zip/sunset.zip").isEmpty());
    }

    @Test
    public void applyScreenAppliesAndConfirms() throws Exception {
        ThemeApplyActivity activity = Robolectric.buildActivity(ThemeApplyActivity.class,
                themeIntent(ThemeApplyActivity.class, 2)).setup().get();
        activity.findViewById(R.id.apply_button).performClick();
        assertTrue(activity.applyDialog.isShowing());
        idle();
        assertNull(activity.applyDialog);
        assertEquals(APPLIED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoryShowsLoadingOnAnInstallTimesOutThenLoads() throws Exception {
        server.fail("/theme/category/Dark", 500);
        ThemeEachCategoryActivity activity = Robolectric.buildActivity(ThemeEachCategoryActivity.class,
                new Intent(app, ThemeEachCategoryActivity.class).putExtra("category", "Dark")).setup().get();
        waitFor(() -> server.received("/theme/category/Dark").size() == 1);
        Intent installed = new Intent("com.welrovan.themeaction_installed_theme").setPackage(app.getPackageName());
        app.sendBroadcast(installed);
        idle();
        assertTrue(activity.loadingDialog.isShowing());
        waitFor(() -> server.received("/theme/category/Dark").size() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(activity.loadingDialog);
        assertEquals("Time out, please check later", ShadowToast.getTextOfLatestToast());
        server.serve("/theme/category/Dark", read("theme/category/Dark"));
        app.sendBroadcast(installed);
        waitFor(() -> activity.themeList.size() == 2 && activity.loadingDialog == null);
    }
}
