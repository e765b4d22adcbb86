package com.welrovan.theme.store;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import model.ThemeItem;
import prefs.ThemePrefs;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {
    static final File DATA = new File("stubs/sample-data");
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

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        assertTrue(done.getAsBoolean());
    }

    static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(DATA, path).toPath()), "UTF-8");
    }

    static <T> T child(KKStoreTabHostActivity host, Class<T> type) {
        return type.cast(host.getLocalActivityManager().getActivity(type.getName()));
    }

    private KKStoreTabHostActivity openHost() throws Exception {
        KKStoreTabHostActivity host = Robolectric.buildActivity(KKStoreTabHostActivity.class).setup().get();
        ThemeLatestView latest = child(host, ThemeTabActivity.class).latestView;
        waitFor(() -> latest.themeList.size() == 4);
        return host;
    }

    private NewThemeTabActivity openNewThemes(KKStoreTabHostActivity host) throws Exception {
        child(host, ThemeTabActivity.class).findViewById(R.id.theme_more).performClick();
        NewThemeTabActivity tab = child(host, NewThemeTabActivity.class);
        assertTrue(tab.getWindow().getDecorView().isShown());
        waitFor(() -> tab.filteredThemes.size() == 4);
        return tab;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void hostOpensWithItsTabsAndTheLatestThemes() throws Exception {
        KKStoreTabHostActivity host = openHost();
        View bar = host.getWindow().getDecorView();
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
        dialog.getListView().performItemClick(null, 2, 2);
        assertEquals(2, themes.getSharedPreferences("store_pref_file", 0).getInt("theme_latest_sort", 0));
        assertFalse(dialog.isShowing());
        waitFor(() -> server.received("/theme/latest").contains("sort=2"));
    }

    @Test
    public void filterShowsOnlyThemesWithEverySelectedTagWhileTheHostIsDimmed() throws Exception {
        KKStoreTabHostActivity host = openHost();
        NewThemeTabActivity tab = openNewThemes(host);
        tab.findViewById(R.id.filter_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.5f, host.getWindow().getAttributes().alpha, 0f);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ((FlowLayout) popup.getContentView().findViewById(R.id.filter_color)).getChildAt(0).performClick();
        popup.getContentView().findViewById(R.id.filter_apply).performClick();
        assertEquals(Arrays.asList("Dark"), tab.selectedFilters);
        assertEquals(View.VISIBLE, tab.filterBar.getVisibility());
        waitFor(() -> server.received("/theme/list").size() == 2 && host.getWindow().getAttributes().alpha == 1f);
        GridView grid = tab.findViewById(R.id.new_theme_grid);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Forest", text(grid.getAdapter().getView(1, null, grid), R.id.card_name));
    }

    @Test
    public void chipsToggleAndGroupsKeepTheirSelection() throws Exception {
        NewThemeTabActivity tab = openNewThemes(openHost());
        tab.findViewById(R.id.filter_button).performClick();
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        FlowLayout style = popup.findViewById(R.id.filter_style);
        style.getChildAt(1).performClick();
        assertEquals("1", style.selectedIndex);
        style.getChildAt(1).performClick();
        assertEquals(null, style.selectedIndex);
        assertTrue(style.cleared);
        ((FlowLayout) popup.findViewById(R.id.filter_color)).getChildAt(0).performClick();
        popup.findViewById(R.id.filter_apply).performClick();
        tab.findViewById(R.id.filter_button).performClick();
        popup = shadowOf(app).getLatestPopupWindow().getContentView();
        assertTrue(((FlowLayout) popup.findViewById(R.id.filter_color)).getChildAt(0).isSelected());
        ((FlowLayout) popup.findViewById(R.id.filter_style)).getChildAt(0).performClick();
        popup.findViewById(R.id.filter_apply).performClick();
        waitFor(() -> server.received("/theme/list").size() == 3 && tab.filteredThemes.size() == 1);
        assertEquals(Arrays.asList("Simple", "Dark"), tab.selectedFilters);
        tab.findViewById(R.id.filter_button).performClick();
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        window.getContentView().findViewById(R.id.filter_close).performClick();
        assertFalse(window.isShowing());
    }

    @Test
    public void cardsOpenTheDownloadOrApplyScreenOrTheWebPage() throws Exception {
        NewThemeTabActivity tab = openNewThemes(openHost());
        GridView grid = tab.findViewById(R.id.new_theme_grid);
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals(ThemeDownloadActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("blue", ((ThemeItem) download.getSerializableExtra("theme_data")).packageName);
        grid.getAdapter().getView(2, null, grid).performClick();
        Intent apply = shadowOf(app).getNextStartedActivity();
        assertEquals(ThemeApplyActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals(2, apply.getIntExtra("position", -1));
        grid.getAdapter().getView(3, null, grid).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://play.example/store/apps/details?id=com.example.theme.forest", web.getDataString());
    }

    @Test
    public void mineAppliesATappedIconPackAndFollowsInstalledThemes() throws Exception {
        ResolveInfo pack = new ResolveInfo();
        pack.activityInfo = new ActivityInfo();
        pack.activityInfo.packageName = "com.example.iconpack";
        pack.activityInfo.name = "com.example.iconpack.Main";
        pack.nonLocalizedLabel = "Pack";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), pack);
        KKStoreTabHostActivity host = openHost();
        host.findViewById(R.id.tab_mine).performClick();
        MineTabActivity mine = child(host, MineTabActivity.class);
        assertTrue(mine.tabView.themeList.get(0).applied);
        MineIconPackView packs = mine.iconPackView;
        assertEquals("Pack", packs.themeList.get(0).name);
        packs.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example.iconpack", ThemePrefs.getThemePackageName(app));
        assertTrue(packs.themeList.get(0).applied);
        assertFalse(packs.applyDialog.isShowing());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.example.iconpack", sent.get(sent.size() - 1).getStringExtra("EXTRA_THEME_PKG"));

        new File(helper.StoreHelper.THEME_DIR + "night").mkdirs();
        app.sendBroadcast(new Intent("com.welrovan.themeaction_installed_theme").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("night", mine.tabView.themeList.get(1).name);
        mine.onActivityResult(1, MineTabActivity.RESULT_OK, null);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.mine_wallpaper_page).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.mine_theme_page).getVisibility());
    }

    @Test
    public void anEmptyLatestListReloadsWhenTheNetworkComesBack() throws Exception {
        server.fail("/theme/latest", 500);
        ThemeLatestView latest = child(Robolectric.buildActivity(KKStoreTabHostActivity.class).setup().get(),
                ThemeTabActivity.class).latestView;
        waitFor(() -> server.received("/theme/latest").size() == 1);
        server.serve("/theme/latest", read("theme/latest"));
        waitFor(() -> {
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            return latest.themeList.size() == 4;
        });
        assertEquals(View.GONE, latest.progressView.getVisibility());
    }
}
