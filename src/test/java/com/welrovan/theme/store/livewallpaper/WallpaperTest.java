package com.welrovan.theme.store.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.android.photos.views.TiledImageView;
import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.welrovan.oreo.R;
import com.welrovan.theme.store.*;
import com.welrovan.theme.store.livewallpaper.particle.ParticleWallpaperServices;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.wallpaper.ThemeFilterState;
import server.StandInServer;
import tiles.TileRenderer;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final String root = app.getExternalFilesDir(null).getPath();
    private final String mine = root + "/.ThemePlay/wallpaper/";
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
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        assertTrue(done.getAsBoolean());
    }

    private static File png(String path) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static int position(MineWallpaperView view, String name) {
        for (int i = 0; i < view.items.size(); i++) {
            if (view.items.get(i).colorSelection.equals(name)) {
                return i + 1;
            }
        }
        return -1;
    }

    private static Intent click(MineTabActivity activity, String name) {
        MineWallpaperView grid = activity.findViewById(R.id.mine_wallpapers);
        int position = position(grid, name);
        grid.performItemClick(null, position, grid.getAdapter().getItemId(position));
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String pref(String key) {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(key, null);
    }

    private void videoServiceRuns() {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, VideoWallpaperService.class);
        shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(info));
    }

    private void seedMine() throws Exception {
        png(mine + "thumb/wpA.png");
        png(mine + "wpA.jpeg");
        png(mine + "thumb/wpB.png");
        png(mine + "wpB.png");
        png(mine + "thumb/type_video_wallpaperrain.png");
        png(root + "/VideoWallpaper/rain.mp4");
        png(mine + "thumb/particleblue.png");
        png(mine + "LiveWallpaper/blue/background.jpg");
        png(mine + "thumb/bezier_clockgone.png");
        png(mine + "thumb/type_water_ripple_wallpaperlake.png");
        png(mine + "LiveWallpaper/lake/background.png");
        png(mine + "LiveWallpaper/lake/mask.png");
    }

    @Test
    public void mineGridPicksAnImageIntoTheSetScreen() {
        MineTabActivity activity = Robolectric.buildActivity(MineTabActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.mine_wallpapers);
        grid.performItemClick(null, 0, 0);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.getAction());
        Uri picked = Uri.parse("content://media/picked/1");
        shadowOf(activity).receiveResult(picker, -1, new Intent().setData(picked));
        Intent set = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperSetActivity.class.getName(), set.getComponent().getClassName());
        assertEquals(picked, set.getData());
    }

    @Test
    public void mineGridOpensEachKindOfSavedWallpaper() throws Exception {
        seedMine();
        MineTabActivity activity = Robolectric.buildActivity(MineTabActivity.class).setup().get();
        assertEquals(7, ((MineWallpaperView) activity.findViewById(R.id.mine_wallpapers)).items.size());

        Intent set = click(activity, "wpA");
        assertEquals(WallpaperSetActivity.class.getName(), set.getComponent().getClassName());
        assertEquals(Uri.fromFile(new File(mine + "wpA.jpeg")), set.getData());
        WallpaperTabActivity.cropEnabled = true;
        Intent crop = click(activity, "wpB");
        WallpaperTabActivity.cropEnabled = false;
        assertEquals(WallpaperCropperActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(Uri.fromFile(new File(mine + "wpB.png")), crop.getData());

        Intent chooser = click(activity, "rain");
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(VideoWallpaperService.class.getName(), ((ComponentName) chooser.getParcelableExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName());
        assertEquals(root + "/VideoWallpaper/rain.mp4", pref("video_wallpaper_path"));
        assertEquals("rain", pref("video_wallpaper_id"));
        videoServiceRuns();
        Intent preview = click(activity, "rain");
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("rain", preview.getStringExtra("id"));

        Intent particle = click(activity, "blue");
        assertEquals(ParticleWallpaperServices.class.getName(), ((ComponentName) particle.getParcelableExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName());
        assertEquals(mine + "LiveWallpaper/blue/background.jpg", pref(ParticleWallpaperServices.class.getName()));
        assertNull(click(activity, "gone"));

        assertNull(click(activity, "lake"));
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void thumbnailNamesGiveTheTypeAndAssetName() {
        List<ThemeFilterState> items = MineWallpaperView.buildItems(java.util.Arrays.asList(
                "/m/thumb/wp7.png", "/m/thumb/xperiaz02sea.png", "/m/thumb/type_video_wallpaper12.png"));
        assertEquals("normal wp7 xperiaz02 sea type_video_wallpaper 12", items.get(0).sizeSelection + " "
                + items.get(0).colorSelection + " " + items.get(1).sizeSelection + " " + items.get(1).colorSelection
                + " " + items.get(2).sizeSelection + " " + items.get(2).colorSelection);
    }

    @Test
    public void deleteRemovesTheWallpapersFilesAndRebuildsTheGrid() throws Exception {
        seedMine();
        MineTabActivity activity = Robolectric.buildActivity(MineTabActivity.class).setup().get();
        MineWallpaperView grid = activity.findViewById(R.id.mine_wallpapers);
        for (String name : new String[]{"wpA", "blue", "rain"}) {
            int position = position(grid, name);
            grid.getAdapter().getView(position, null, grid).findViewById(R.id.wallpaper_label).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertEquals(-1, position(grid, name));
        }
        assertEquals(4, grid.items.size());
        assertFalse(new File(mine + "wpA.jpeg").exists() || new File(mine + "thumb/wpA.png").exists());
        assertFalse(new File(mine + "LiveWallpaper/blue").exists() || new File(mine + "thumb/particleblue.png").exists());
        assertFalse(new File(root + "/VideoWallpaper/rain.mp4").exists());
    }

    @Test
    public void localTabListsPackWallpapersAndDeletesOnLongPress() throws Exception {
        ResolveInfo pack = new ResolveInfo();
        pack.activityInfo = new ActivityInfo();
        pack.activityInfo.packageName = "com.example.pack";
        pack.activityInfo.name = "Theme";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), pack);
        png(mine + "local/old.jpg");
        WallpaperTabActivity tab = Robolectric.buildActivity(WallpaperTabActivity.class).setup().get();
        WallpaperLocalView local = tab.findViewById(R.id.wallpaper_local);
        waitFor(() -> local.receiver == null);
        assertEquals(mine + "local/com.example.pack.jpg", ((themedata.ThemeItem) local.themes.get(0)).wallpaperPath);
        assertEquals(Collections.singletonList(mine + "local/old.jpg"), local.wallpaperList);

        View cell = local.getAdapter().getView(0, null, local);
        local.getOnItemLongClickListener().onItemLongClick(local, cell, 0, 1);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(local.wallpaperList.isEmpty());
        assertFalse(new File(mine + "local/old.jpg").exists());
    }

    @Test
    public void setScreenAppliesTheImageAndSavesItIntoMine() throws Exception {
        File image = png(app.getCacheDir() + "/photo.png");
        WallpaperSetActivity set = Robolectric.buildActivity(WallpaperSetActivity.class,
                new Intent(app, WallpaperSetActivity.class).setData(Uri.fromFile(image))).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(set.previewImage.animator);
        assertEquals(1f, set.previewImage.progress, 0f);
        set.findViewById(R.id.set_home).performClick();
        waitFor(() -> "Wallpaper set".equals(ShadowToast.getTextOfLatestToast()));
        Bitmap applied = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(common.AppUtils.screenWidth * 2, applied.getWidth());
        waitFor(() -> new File(mine + "thumb").list().length == 1);

        WallpaperSetActivity empty = Robolectric.buildActivity(WallpaperSetActivity.class).setup().get();
        empty.findViewById(R.id.set_both).performClick();
        waitFor(() -> "Could not set the wallpaper".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, empty.findViewById(R.id.watting).getVisibility());
    }

    @Test
    public void onlineImageIsDownloadedWithItsProgress() throws Exception {
        String url = "https://store.example/wallpaper/img/blue.png";
        WallpaperSetActivity set = Robolectric.buildActivity(WallpaperSetActivity.class,
                new Intent(app, WallpaperSetActivity.class).putExtra(WallpaperSetActivity.EXTRA_URL, url)).setup().get();
        waitFor(() -> set.previewImage.getDrawable() != null);
        assertEquals("100%", set.progressText.getText().toString());
        assertEquals(View.GONE, set.progressText.getVisibility());
        assertFalse(downloadprogress.DownloadTaskRegistry.listeners.containsKey(url));
        assertEquals(mine + "wp_blue.jpg", set.wallpaperInfo.path);
    }

    @Test
    public void categoryListsItsWallpapersOrTimesOut() throws Exception {
        WallpaperEachCategoryActivity sea = Robolectric.buildActivity(WallpaperEachCategoryActivity.class,
                new Intent(app, WallpaperEachCategoryActivity.class).putExtra("category", "Sea")).setup().get();
        waitFor(() -> sea.wallpapers.size() == 2 && !sea.loadingDialog.isShowing());
        server.fail("/wallpaper/category/Lake", 500);
        WallpaperEachCategoryActivity lake = Robolectric.buildActivity(WallpaperEachCategoryActivity.class,
                new Intent(app, WallpaperEachCategoryActivity.class).putExtra("category", "Lake")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("Time out, please check later", ShadowToast.getTextOfLatestToast());
        assertFalse(lake.loadingDialog.isShowing());
    }

    @Test
    public void videoPreviewDownloadsPlaysAndSetsTheVideo() throws Exception {
        server.serve("/wallpaper/video/sea.mp4", new byte[30000]);
        videoServiceRuns();
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, new Intent(app,
                VideoPreviewActivity.class).putExtra("url", "https://store.example/wallpaper/video/sea.mp4")
                .putExtra("id", "sea")).setup().get();
        preview.progressButton.performClick();
        waitFor(() -> preview.videoView.isPlaying());
        assertEquals("Set to wallpaper", preview.progressButton.currentText);
        assertEquals(30000, new File(root + "/VideoWallpaper/sea.mp4").length());

        preview.progressButton.performClick();
        assertTrue(preview.isFinishing());
        assertEquals("Choose the video wallpaper to apply it", ShadowToast.getTextOfLatestToast());
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, shadowOf(preview).getNextStartedActivity().getAction());
        assertEquals("sea", pref("video_wallpaper_id"));

        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, VideoWallpaperService.class));
        VideoPreviewActivity again = Robolectric.buildActivity(VideoPreviewActivity.class, preview.getIntent()).setup().get();
        again.progressButton.performClick();
        assertEquals("Video wallpaper changed", ShadowToast.getTextOfLatestToast());
        assertEquals("change_video", shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
        VideoPreviewActivity close = Robolectric.buildActivity(VideoPreviewActivity.class, preview.getIntent()).setup().get();
        close.findViewById(R.id.video_close).performClick();
        assertTrue(close.isFinishing());
    }

    @Test
    public void threeDEntrySendsItsBroadcast() {
        WallpaperTabActivity tab = Robolectric.buildActivity(WallpaperTabActivity.class).setup().get();
        tab.findViewById(R.id.wallpaper_3d).performClick();
        Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("open_wallpaper3d", sent.getAction());
        assertEquals(app.getPackageName(), sent.getPackage());
    }

    @Test
    public void pickerMovesItsDatabasePreviewsAndTearsDown() throws Exception {
        File legacy = new File(app.getCacheDir(), "saved_wallpaper_images.db");
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(legacy, null);
        db.execSQL("CREATE TABLE saved_wallpaper_images (id INTEGER PRIMARY KEY AUTOINCREMENT, image_thumbnail TEXT, image TEXT)");
        db.execSQL("INSERT INTO saved_wallpaper_images (image) VALUES (?)", new Object[]{png(app.getCacheDir() + "/big.png").getPath()});
        db.setVersion(1);
        db.close();
        org.robolectric.android.controller.ActivityController<WallpaperPickerActivity> controller =
                Robolectric.buildActivity(WallpaperPickerActivity.class).setup();
        WallpaperPickerActivity picker = controller.get();
        assertFalse(legacy.exists());
        assertTrue(app.getDatabasePath("saved_wallpaper_images.db").exists());
        for (int id : new int[]{R.id.picker_back, R.id.picker_cancel, 0}) {
            ((android.view.ViewGroup) picker.listPanel).getChildAt(0).performClick();
            assertTrue(picker.isPreviewing);
            TileRenderer tiles = ((TiledImageView) picker.previewHolder.getChildAt(0)).renderer.tileRenderer;
            if (id == 0) {
                controller.destroy();
            } else {
                picker.findViewById(id).performClick();
                assertFalse(picker.isPreviewing);
                assertEquals(View.VISIBLE, picker.listPanel.getVisibility());
                assertEquals(0, picker.previewHolder.getChildCount());
            }
            assertTrue(tiles.stopped && !tiles.decodeThread.isAlive() && tiles.activeTiles.size() == 0);
        }
    }
}
