/*
 * Robolectric tests of the theme store: the tab host and its child tab activities, sorting and
 * filtering, the download, apply and category screens, and the Mine tab. Each test starts an HTTP
 * server over the sample-data directory and stops it afterwards, and the tests assert on the
 * requests it recorded. waitFor alternates looper runs with short sleeps so background loads can
 * finish, and fails if they never do. Screens are reached either through the host, whose children
 * child fetches by class name, or directly through open with a theme from the sample list.
 */
package com.welrovan.theme.store;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welrovan.oreo.R;
import com.welrovan.theme.store.util.FlowLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import model.ThemeItem;
import prefs.ThemePrefs;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowChildActivity.class, ShadowSdkSandboxActivityAuthority.class})
public class ThemeStoreTest {
    private static final String APPLIED = "Theme applied, go back to desktop to use";
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startForApp().serveDirectory(new File("stubs/sample-data"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(30);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File("stubs/sample-data", path).toPath()), "UTF-8");
    }

    private static <T> T child(KKStoreTabHostActivity host, Class<T> type) {
        // The host's LocalActivityManager keys each child by its class's full name, so a tab that
        // has not been started gives null.
        return type.cast(host.getLocalActivityManager().getActivity(type.getName()));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private KKStoreTabHostActivity openHost() throws Exception {
        KKStoreTabHostActivity host = Robolectric.buildActivity(KKStoreTabHostActivity.class).setup().get();
        ThemeLatestView latest = child(host, ThemeTabActivity.class).latestView;
        // The host counts as ready once the latest tab holds the four themes of the sample latest
        // list.
        waitFor(() -> latest.themeList.size() == 4);
        return host;
    }

    private NewThemeTabActivity openNewThemes(KKStoreTabHostActivity host) throws Exception {
        child(host, ThemeTabActivity.class).findViewById(R.id.theme_more).performClick();
        NewThemeTabActivity tab = child(host, NewThemeTabActivity.class);
        // theme_more switches the host to the New tab, whose window must be showing before its
        // four themes are awaited.
        assertTrue(tab.getWindow().getDecorView().isShown());
        waitFor(() -> tab.filteredThemes.size() == 4);
        return tab;
    }

    private <T extends android.app.Activity> T open(Class<T> screen, int theme) throws Exception {
        // The theme is the entry at that index in the sample theme/list file, passed in the
        // theme_data extra.
        Intent intent = new Intent(app, screen).putExtra("theme_data", ThemeItem.parseList(read("theme/list")).get(theme));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void hostOpensWithItsTabsAndTheLatestThemes() throws Exception {
        KKStoreTabHostActivity host = openHost();
        View bar = host.getWindow().getDecorView();
        // Tab labels are read from the host's window in order, and the first two cards of the
        // latest grid are rebuilt from its adapter to check the new and hot badges.
        assertEquals("Themes New Wallpapers Mine", text(bar, R.id.tab_theme) + " " + text(bar, R.id.tab_new_theme)
                + " " + text(bar, R.id.tab_wallpaper) + " " + text(bar, R.id.tab_mine));
        ThemeTabActivity themes = child(host, ThemeTabActivity.class);
        assertTrue(themes.getWindow().getDecorView().isShown());
        assertEquals(View.GONE, themes.latestView.progressView.getVisibility());
        GridView grid = themes.findViewById(R.id.latest_grid);
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("Blue", text(first, R.id.theme_name));
        assertEquals(View.VISIBLE, first.findViewById(R.id.new_icon).getVisibility());
        assertEquals(View.VISIBLE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.hot_icon).getVisibility());
    }

    @Test
    public void sortStoresTheChoiceAndReloadsInThatOrder() throws Exception {
        ThemeTabActivity themes = child(openHost(), ThemeTabActivity.class);
        themes.findViewById(R.id.theme_sort).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picking item 2 must store 2 under theme_latest_sort, close the dialog and reload the
        // latest list with sort=2 in the request.
        dialog.getListView().performItemClick(null, 2, 2);
        assertEquals(2, themes.getSharedPreferences("store_pref_file", 0).getInt("theme_latest_sort", 0));
        assertFalse(dialog.isShowing());
        waitFor(() -> server.received("/theme/latest").contains("sort=2"));
    }

    @Test
    public void filterShowsThemesWithEverySelectedTagWhileTheHostIsDimmed() throws Exception {
        KKStoreTabHostActivity host = openHost();
        NewThemeTabActivity tab = openNewThemes(host);
        tab.findViewById(R.id.filter_button).performClick();
        idle();
        // While the filter popup is open, the host window is dimmed to alpha 0.5; it is back at 1
        // once the filtered list has loaded.
        assertEquals(0.5f, host.getWindow().getAttributes().alpha, 0f);
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        FlowLayout style = popup.findViewById(R.id.filter_style);
        // Clicking a style tag twice deselects it, leaving selectedIndex null, so only the first
        // colour tag, Dark, is applied.
        style.getChildAt(1).performClick();
        style.getChildAt(1).performClick();
        assertNull(style.selectedIndex);
        ((FlowLayout) popup.findViewById(R.id.filter_color)).getChildAt(0).performClick();
        popup.findViewById(R.id.filter_apply).performClick();
        assertEquals(Arrays.asList("Dark"), tab.selectedFilters);
        assertEquals(View.VISIBLE, tab.filterBar.getVisibility());
        // Applying sends a second /theme/list request; the grid then holds two themes, with Forest
        // second.
        waitFor(() -> server.received("/theme/list").size() == 2 && host.getWindow().getAttributes().alpha == 1f);
        GridView grid = tab.findViewById(R.id.new_theme_grid);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Forest", text(grid.getAdapter().getView(1, null, grid), R.id.card_name));

        tab.findViewById(R.id.filter_button).performClick();
        popup = shadowOf(app).getLatestPopupWindow().getContentView();
        // Reopening the popup keeps the earlier colour choice. Adding the first style tag lists
        // Simple before Dark although it was picked later, and narrows the list to one theme.
        assertTrue(((FlowLayout) popup.findViewById(R.id.filter_color)).getChildAt(0).isSelected());
        ((FlowLayout) popup.findViewById(R.id.filter_style)).getChildAt(0).performClick();
        popup.findViewById(R.id.filter_apply).performClick();
        waitFor(() -> tab.filteredThemes.size() == 1);
        assertEquals(Arrays.asList("Simple", "Dark"), tab.selectedFilters);
        tab.findViewById(R.id.filter_button).performClick();
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        window.getContentView().findViewById(R.id.filter_close).performClick();
        assertFalse(window.isShowing());
    }

    @Test
    public void cardsOpenTheDownloadOrApplyScreenOrTheWebPage() throws Exception {
        GridView grid = openNewThemes(openHost()).findViewById(R.id.new_theme_grid);
        // Card 0 opens the download screen for package blue, card 2 the apply screen with position
        // 2, and card 3 a store web page for its package.
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals(ThemeDownloadActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("blue", ((ThemeItem) download.getSerializableExtra("theme_data")).packageName);
        grid.getAdapter().getView(2, null, grid).performClick();
        Intent apply = shadowOf(app).getNextStartedActivity();
        assertEquals(ThemeApplyActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals(2, apply.getIntExtra("position", -1));
        grid.getAdapter().getView(3, null, grid).performClick();
        assertEquals("https://play.example/store/apps/details?id=com.example.theme.forest",
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void downloadUnzipsTheThemeAndTheNextTapAppliesIt() throws Exception {
        ThemeDownloadActivity activity = open(ThemeDownloadActivity.class, 0);
        DownLoadButton button = activity.downloadButton;
        assertEquals("Download", button.label());
        button.performClick();
        // Waits until the zip is unpacked into THEME_DIR/blue and the button reaches state 2; at
        // that point it reads Apply at 100 progress.
        waitFor(() -> new File(helper.StoreHelper.THEME_DIR + "blue/theme.json").exists() && button.state == 2);
        assertEquals(100, button.progress);
        assertEquals("Apply", button.label());
        button.performClick();
        // The second tap marks the apply as pending. After one idle the dialog is gone, the
        // applied toast shows and blue is stored as the theme package.
        assertTrue(activity.applyPending);
        idle();
        assertNull(activity.applyDialog);
        assertEquals(APPLIED, ShadowToast.getTextOfLatestToast());
        assertEquals("blue", ThemePrefs.getThemePackageName(app));
    }

    @Test
    public void interruptedDownloadIsNotUnzippedAndOffersTheDownloadAgain() throws Exception {
        byte[] zip = Files.readAllBytes(new File("stubs/sample-data/theme/zip/blue.zip").toPath());
        int entryEnd = 0;
        // Scans for the first P, K, 1 bytes. In the ZIP format these begin the central directory,
        // which follows the entry data, so the bytes before it are the entries alone.
        while (zip[entryEnd] != 'P' || zip[entryEnd + 1] != 'K' || zip[entryEnd + 2] != 1) {
            entryEnd++;
        }
        // entryEnd changes in the loop, so the server thread's lambda needs this final copy.
        int sent = entryEnd;
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // A one-connection server that skips the request headers and promises the full zip length.
        // It sends only the entries and then closes the socket, so the download ends short of its
        // stated length.
        new Thread(() -> {
            try (Socket client = socket.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream()));
                while (!request.readLine().isEmpty()) {
                }
                client.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + zip.length + "\r\n\r\n").getBytes());
                client.getOutputStream().write(zip, 0, sent);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }).start();
        // Aims the download at the socket above through a system property set before the screen is
        // built.
        System.setProperty("oreo.server", "http://127.0.0.1:" + socket.getLocalPort());
        DownLoadButton button = open(ThemeDownloadActivity.class, 0).downloadButton;
        button.performClick();
        // Waits for the button to leave state 1, then sleeps and idles so the handling of the
        // short stream can finish before the folder and label are checked.
        waitFor(() -> button.state != 1);
        Thread.sleep(300);
        idle();
        socket.close();
        assertFalse(new File(helper.StoreHelper.THEME_DIR + "blue").exists());
        assertEquals("Download", button.label());
    }

    @Test
    public void primeOnlyThemeOpensPrimeAndOfflineTapsOnlyToast() throws Exception {
        // Theme 1 is prime-only: a tap starts the activity with action PrimeActivity instead of
        // downloading. With no active network a tap only shows the network error toast and leaves
        // state 0, and the theme's zip is never requested.
        ThemeDownloadActivity activity = open(ThemeDownloadActivity.class, 1);
        activity.downloadButton.performClick();
        assertEquals("PrimeActivity", shadowOf(app).getNextStartedActivity().getAction());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.downloadButton.performClick();
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.downloadButton.state);
        assertTrue(server.received("/theme/zip/sunset.zip").isEmpty());
    }

    @Test
    public void applyScreenAppliesAndConfirms() throws Exception {
        ThemeApplyActivity activity = open(ThemeApplyActivity.class, 2);
        // The confirmation dialog stays up until the posted apply runs on idle.
        activity.findViewById(R.id.apply_button).performClick();
        assertTrue(activity.applyDialog.isShowing());
        idle();
        assertNull(activity.applyDialog);
        assertEquals(APPLIED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mineAppliesATappedIconPackAndFollowsInstalledThemes() throws Exception {
        ResolveInfo pack = new ResolveInfo();
        pack.activityInfo = new ActivityInfo();
        pack.activityInfo.packageName = "com.example.iconpack";
        pack.activityInfo.name = "com.example.iconpack.Main";
        pack.nonLocalizedLabel = "Pack";
        // Queries for this THEMES action return the one icon pack, which becomes row 0 of the Mine
        // tab's icon-pack list.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), pack);
        KKStoreTabHostActivity host = openHost();
        host.findViewById(R.id.tab_mine).performClick();
        MineTabActivity mine = child(host, MineTabActivity.class);
        assertTrue(mine.tabView.themeList.get(0).applied);
        MineIconPackView packs = mine.iconPackView;
        // Tapping row 0 stores the pack as the theme package, marks it applied and closes the
        // apply dialog. The last broadcast carries its name in EXTRA_THEME_PKG.
        packs.performItemClick(null, 0, 0);
        idle();
        assertEquals("com.example.iconpack", ThemePrefs.getThemePackageName(app));
        assertTrue(packs.themeList.get(0).applied);
        assertFalse(packs.applyDialog.isShowing());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.example.iconpack", sent.get(sent.size() - 1).getStringExtra("EXTRA_THEME_PKG"));

        new File(helper.StoreHelper.THEME_DIR + "night").mkdirs();
        // A folder under THEME_DIR is enough for the installed-theme broadcast, sent only to the
        // app's own package, to add night as theme row 1. RESULT_OK for request 1 then shows the
        // wallpaper page.
        app.sendBroadcast(new Intent("com.welrovan.themeaction_installed_theme").setPackage(app.getPackageName()));
        idle();
        assertEquals("night", mine.tabView.themeList.get(1).name);
        mine.onActivityResult(1, MineTabActivity.RESULT_OK, null);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.mine_wallpaper_page).getVisibility());
    }

    @Test
    public void mineRowsShowTheirOwnPreviewEvenInARecycledRow() throws Exception {
        // The default theme is installed but not listed for the THEMES action. The icon pack is
        // both installed and listed, and the gone package is listed but not installed. Only the
        // icon pack gets an 8 by 8 icon.
        for (String name : new String[]{ThemePrefs.DEFAULT_THEME, "com.example.iconpack", "com.example.gone"}) {
            ResolveInfo pack = new ResolveInfo();
            pack.activityInfo = new ActivityInfo();
            pack.activityInfo.packageName = name;
            pack.nonLocalizedLabel = name;
            if (!name.endsWith("gone")) {
                PackageInfo info = new PackageInfo();
                info.packageName = name;
                info.applicationInfo = pack.activityInfo.applicationInfo = new ApplicationInfo();
                info.applicationInfo.packageName = name;
                shadowOf(app.getPackageManager()).installPackage(info);
            }
            if (!name.equals(ThemePrefs.DEFAULT_THEME)) {
                shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), pack);
            }
        }
        shadowOf(app.getPackageManager()).setUnbadgedApplicationIcon("com.example.iconpack",
                new BitmapDrawable(app.getResources(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        MineTabActivity mine = Robolectric.buildActivity(MineTabActivity.class).setup().get();
        View builtIn = mine.tabView.getAdapter().getView(0, null, mine.tabView);
        assertEquals(ImageView.ScaleType.FIT_XY, ((ImageView) builtIn.findViewById(R.id.image_view)).getScaleType());
        View row = mine.iconPackView.getAdapter().getView(0, null, mine.iconPackView);
        ImageView image = row.findViewById(R.id.image_view);
        assertEquals(ImageView.ScaleType.CENTER, image.getScaleType());
        // Rebinding row 0's view for position 1 must clear its background and set FIT_CENTER,
        // rather than keep position 0's CENTER.
        mine.iconPackView.getAdapter().getView(1, row, mine.iconPackView);
        assertNull(image.getBackground());
        assertEquals(ImageView.ScaleType.FIT_CENTER, image.getScaleType());
    }

    @Test
    public void categoryShowsLoadingOnAnInstallTimesOutThenLoads() throws Exception {
        server.fail("/theme/category/Dark", 500);
        ThemeEachCategoryActivity activity = Robolectric.buildActivity(ThemeEachCategoryActivity.class,
                new Intent(app, ThemeEachCategoryActivity.class).putExtra("category", "Dark")).setup().get();
        // The first request fails with 500. A broadcast then shows the loading dialog and sends a
        // second request, and ten seconds of looper time end it with the timeout toast. Once the
        // server answers, one more broadcast loads two themes and clears the dialog.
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

    @Test
    public void anEmptyLatestListReloadsWhenTheNetworkComesBack() throws Exception {
        server.fail("/theme/latest", 500);
        ThemeLatestView latest = child(Robolectric.buildActivity(KKStoreTabHostActivity.class).setup().get(),
                ThemeTabActivity.class).latestView;
        waitFor(() -> server.received("/theme/latest").size() == 1);
        server.serve("/theme/latest", read("theme/latest"));
        // The connectivity broadcast is resent on every round, so a reload can start whenever the
        // view reacts to it; the list fills once the server answers.
        waitFor(() -> {
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            return latest.themeList.size() == 4;
        });
        assertEquals(View.GONE, latest.progressView.getVisibility());
    }
}
