package com.welrovan.theme.store.livewallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.*;

import com.android.photos.views.TiledImageView;
import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.welrovan.oreo.R;
import com.welrovan.theme.store.*;
import com.welrovan.theme.store.livewallpaper.particle.ParticleWallpaperServices;
import com.welrovan.theme.store.livewallpaper.videowallpaper.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.*;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import server.StandInServer;
import tiles.TileRenderer;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * Only the getPath call needs a non-null external files folder, which Robolectric gives; every
     * path the tests build starts from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final String root = app.getExternalFilesDir(null).getPath();
    /**
     * The folder the Mine tab reads and deletes from, holding full images, a thumb folder and
     * LiveWallpaper folders.
     */
    private final String mine = root + "/.ThemePlay/wallpaper/";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for every test, so any route one test adds with serve does not reach the
        // next; tearDown stops it.
        server = StandInServer.startForApp().serveDirectory(new File("stubs/sample-data"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Background work posts its results to the main looper, which Robolectric only runs when
     * idled, so each round idles it and then sleeps 30 ms to let worker threads move on. After at
     * most 100 rounds (about 3 s) the condition is asserted, so a condition that never holds fails
     * the test instead of hanging it.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        assertTrue(done.getAsBoolean());
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // A null intent becomes an explicit intent for the class; setup runs create, start and
        // resume before the activity is returned.
        return Robolectric.buildActivity(type, intent == null ? new Intent(app, type) : intent).setup().get();
    }

    private static File png(String path) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40x60 PNG, so the code under test finds an image it can decode at that path.
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Grid position 0 is the add cell that opens the image picker, so item i sits at position i +
     * 1. The -1 for a missing name is what the delete test waits for.
     */
    private static int position(MineWallpaperView view, String name) {
        for (int i = 0; i < view.items.size(); i++) {
            if (view.items.get(i).name.equals(name)) {
                return i + 1;
            }
        }
        return -1;
    }

    private static Intent click(MineTabActivity activity, String name) {
        MineWallpaperView grid = activity.findViewById(R.id.mine_wallpapers);
        // The position is passed as the item id too; the returned intent is null when the click
        // started no activity.
        grid.performItemClick(null, position(grid, name), position(grid, name));
        return shadowOf(activity).getNextStartedActivity();
    }

    private String pref(String key) {
        return PreferenceManager.getDefaultSharedPreferences(app).getString(key, null);
    }

    private static String service(Intent chooser) {
        return ((ComponentName) chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName();
    }

    private void videoServiceRuns() {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, VideoWallpaperService.class);
        // Reports VideoWallpaperService as running, which changes what a video item click does
        // (the "id" extra instead of the chooser).
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(info));
    }

    private MineTabActivity mineWithSavedWallpapers() throws Exception {
        // Each thumb name is a type prefix plus the item name the tests click, for example
        // thumb/type_video_wallpaperrain.png for "rain" and thumb/particleblue.png for "blue".
        // Plain images (wpA, wpB) keep their full file beside the thumbs, the particle and water
        // ripple kinds keep files under LiveWallpaper/<name>, and the bezier clock "gone" has only
        // a thumb.
        for (String path : ("thumb/wpA.png wpA.jpeg thumb/wpB.png wpB.png thumb/type_video_wallpaperrain.png "
                + "thumb/particleblue.png LiveWallpaper/blue/background.jpg thumb/bezier_clockgone.png "
                + "thumb/type_water_ripple_wallpaperlake.png LiveWallpaper/lake/background.png LiveWallpaper/lake/mask.png")
                .split(" ")) {
            png(mine + path);
        }
        // The video itself lives outside the Mine folder, under VideoWallpaper.
        png(root + "/VideoWallpaper/rain.mp4");
        return open(MineTabActivity.class, null);
    }

    @Test
    public void mineOpensEachKindOfSavedWallpaper() throws Exception {
        MineTabActivity activity = mineWithSavedWallpapers();
        // Intent has no value equality, so both intents are compared through their toUri(0)
        // strings.
        assertEquals(new Intent(app, WallpaperSetActivity.class).setData(Uri.fromFile(new File(mine + "wpA.jpeg")))
                .toUri(0), click(activity, "wpA").toUri(0));
        // With cropping on, a plain image opens the cropper instead of the set screen; the flag is
        // static, so it is turned off right after.
        WallpaperTabActivity.cropEnabled = true;
        assertEquals(new Intent(app, WallpaperCropperActivity.class).setData(Uri.fromFile(new File(mine + "wpB.png")))
                .toUri(0), click(activity, "wpB").toUri(0));
        WallpaperTabActivity.cropEnabled = false;

        // Clicking a video saves its path and id in the default preferences and opens the live
        // wallpaper chooser for the video service.
        assertEquals(VideoWallpaperService.class.getName(), service(click(activity, "rain")));
        assertEquals(root + "/VideoWallpaper/rain.mp4", pref("video_wallpaper_path"));
        assertEquals("rain", pref("video_wallpaper_id"));
        videoServiceRuns();
        // With the service running, the click no longer opens the chooser; the started intent
        // carries the video id.
        assertEquals("rain", click(activity, "rain").getStringExtra("id"));

        assertEquals(ParticleWallpaperServices.class.getName(), service(click(activity, "blue")));
        // The particle wallpaper's background path is stored under the service's class name as the
        // key.
        assertEquals(mine + "LiveWallpaper/blue/background.jpg", pref(ParticleWallpaperServices.class.getName()));
        // Neither "gone" nor "lake" starts an activity; the next check shows a system wallpaper
        // has been set by this point.
        assertNull(click(activity, "gone"));
        assertNull(click(activity, "lake"));
        assertNotNull(ShadowWallpapers.set.get(WallpaperManager.FLAG_SYSTEM));
        ((MineWallpaperView) activity.findViewById(R.id.mine_wallpapers)).performItemClick(null, 0, 0);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.getAction());
        Uri picked = Uri.parse("content://media/picked/1");
        // -1 is Activity.RESULT_OK, so the picked image's URI is passed on as the data of the next
        // screen.
        shadowOf(activity).receiveResult(picker, -1, new Intent().setData(picked));
        assertEquals(picked, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void croppedMineWallpaperIsSetAndMineGetsTheResult() throws Exception {
        MineTabActivity mine = mineWithSavedWallpapers();
        WallpaperTabActivity.cropEnabled = true;
        Intent toCropper = click(mine, "wpB");
        WallpaperTabActivity.cropEnabled = false;
        // visible() attaches the window, so the cropper's views are laid out before the test
        // reaches into them by index.
        WallpaperCropperActivity cropper = Robolectric.buildActivity(WallpaperCropperActivity.class, toCropper).setup().visible().get();
        ((ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        Intent toSet = shadowOf(cropper).getNextStartedActivity();
        // The forward-result flag makes the set screen's result go to Mine, the activity that
        // started the cropper, instead of to the cropper.
        assertTrue((toSet.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        WallpaperSetActivity set = open(WallpaperSetActivity.class, toSet);
        set.findViewById(R.id.set_home).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        // the system hands the forwarded result to Mine
        shadowOf(mine).receiveResult(toCropper, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.mine_wallpaper_page).getVisibility());
    }

    @Test
    public void mineDeleteRemovesTheFilesAndRebuildsTheGrid() throws Exception {
        MineWallpaperView grid = mineWithSavedWallpapers().findViewById(R.id.mine_wallpapers);
        for (String name : new String[]{"wpA", "blue", "rain"}) {
            // Clicking an item's label asks for deletion; button1 is the dialog's positive button.
            grid.getAdapter().getView(position(grid, name), null, grid).findViewById(R.id.wallpaper_label).performClick();
            ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
            // Deletion runs off the main thread, so the test waits for the item to leave the grid
            // before the next name.
            waitFor(() -> position(grid, name) == -1);
        }
        // Six saved items less the three deleted leaves wpB, gone and lake.
        assertEquals(3, grid.items.size());
        // Deletion reaches beyond the thumb: the full image, the whole LiveWallpaper/blue folder,
        // and the video in the separate VideoWallpaper folder.
        for (String gone : new String[]{mine + "wpA.jpeg", mine + "thumb/wpA.png", mine + "LiveWallpaper/blue",
                mine + "thumb/particleblue.png", root + "/VideoWallpaper/rain.mp4"}) {
            assertFalse(new File(gone).exists());
        }
    }

    @Test
    public void localTabFindsThemePacksListsAndDeletesOnLongPress() throws Exception {
        ResolveInfo pack = new ResolveInfo();
        pack.activityInfo = new ActivityInfo();
        pack.activityInfo.packageName = "com.example.pack";
        // A package answering the launcher themes intent stands for an installed theme pack, whose
        // wallpaper the local tab copies into local/<package name>.jpg.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), pack);
        png(mine + "local/old.jpg");
        WallpaperLocalView local = open(WallpaperTabActivity.class, null).findViewById(R.id.wallpaper_local);
        // The local view clears its receiver once loading ends, which marks the lists below as
        // filled.
        waitFor(() -> local.receiver == null);
        assertEquals(mine + "local/com.example.pack.jpg", ((themedata.ThemeItem) local.themes.get(0)).wallpaperPath);
        assertEquals(Collections.singletonList(mine + "local/old.jpg"), local.wallpaperList);

        // A long press on the first item asks whether to delete it; the positive button removes
        // both the file and the list entry.
        local.getOnItemLongClickListener().onItemLongClick(local, local.getAdapter().getView(0, null, local), 0, 1);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(() -> local.wallpaperList.isEmpty());
        assertFalse(new File(mine + "local/old.jpg").exists());
    }

    @Test
    public void setScreenAppliesTheImageAndSavesItIntoMine() throws Exception {
        WallpaperSetActivity set = open(WallpaperSetActivity.class,
                new Intent(app, WallpaperSetActivity.class).setData(Uri.fromFile(png(app.getCacheDir() + "/a.png"))));
        // Two seconds of looper time run the preview's reveal animation to its end, which leaves
        // no animator and progress at 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(set.previewImage.animator);
        assertEquals(1f, set.previewImage.progress, 0f);
        set.findViewById(R.id.set_home).performClick();
        waitFor(() -> "Wallpaper set".equals(ShadowToast.getTextOfLatestToast()));
        // Key 1 is WallpaperManager.FLAG_SYSTEM; the image set for the home screen is twice the
        // screen width wide.
        assertEquals(common.AppUtils.screenWidth * 2, ShadowWallpapers.set.get(1).getWidth());
        // After setting it, the image is also saved into Mine, which leaves exactly one file in
        // its thumb folder.
        waitFor(() -> new File(mine + "thumb").list().length == 1);

        // Without an image there is nothing to set, so the failure toast shows and the waiting
        // view is hidden again.
        WallpaperSetActivity empty = open(WallpaperSetActivity.class, null);
        empty.findViewById(R.id.set_both).performClick();
        waitFor(() -> "Could not set the wallpaper".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, empty.findViewById(R.id.watting).getVisibility());

        // The toast text is cleared because the earlier failure showed the same text; only a new
        // toast can now match.
        ShadowToast.reset();
        // The shadow throws this exception on the next set, so the failure path must hide the
        // waiting view and show the toast.
        ShadowWallpapers.failure = new IOException("refused");
        set.findViewById(R.id.set_home).performClick();
        waitFor(() -> set.findViewById(R.id.watting).getVisibility() == View.INVISIBLE);
        assertEquals("Could not set the wallpaper", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setScreenDownloadsAnOnlineImageWithItsProgress() throws Exception {
        String url = "https://store.example/wallpaper/img/blue.png";
        WallpaperSetActivity set = open(WallpaperSetActivity.class,
                new Intent(app, WallpaperSetActivity.class).putExtra("url", url));
        waitFor(() -> set.previewImage.getDrawable() != null);
        // The progress text ends at 100% and is then hidden, and the download's listener is taken
        // out of the registry.
        assertEquals("100%", set.progressText.getText().toString());
        assertEquals(View.GONE, set.progressText.getVisibility());
        assertFalse(downloadprogress.DownloadTaskRegistry.listeners.containsKey(url));
        // The downloaded file is saved into Mine as wp_ plus the URL's file name with a .jpg
        // ending, so blue.png becomes wp_blue.jpg.
        assertEquals(mine + "wp_blue.jpg", set.wallpaperInfo.path);
    }

    @Test
    public void categoryListsItsWallpapersOrTimesOut() throws Exception {
        Intent intent = new Intent(app, WallpaperEachCategoryActivity.class).putExtra("category", "Sea");
        WallpaperEachCategoryActivity sea = open(WallpaperEachCategoryActivity.class, intent);
        // The sample data has two wallpapers for Sea; the loading dialog closes once they arrive.
        waitFor(() -> sea.wallpapers.size() == 2 && !sea.loadingDialog.isShowing());
        // The same intent object is reused with its category changed; the Sea activity has already
        // read its extra.
        WallpaperEachCategoryActivity lake = open(WallpaperEachCategoryActivity.class, intent.putExtra("category", "Lake"));
        // Lake never answers, so 11 s of looper time runs past the screen's timeout, which shows
        // the toast and closes the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("Time out, please check later", ShadowToast.getTextOfLatestToast());
        assertFalse(lake.loadingDialog.isShowing());
    }

    @Test
    public void videoPreviewDownloadsPlaysAndSetsTheVideo() throws Exception {
        // 30000 zero bytes served at the video's path; the saved file's length proves the whole
        // body was written.
        server.serve("/wallpaper/video/sea.mp4", new byte[30000]);
        videoServiceRuns();
        Intent intent = new Intent(app, VideoPreviewActivity.class).putExtra("id", "sea")
                .putExtra("url", "https://store.example/wallpaper/video/sea.mp4");
        VideoPreviewActivity preview = open(VideoPreviewActivity.class, intent);
        // The first click downloads and plays; once playback starts the button offers to set the
        // wallpaper.
        preview.progressButton.performClick();
        waitFor(() -> preview.videoView.isPlaying());
        assertEquals("Set to wallpaper", preview.progressButton.currentText);
        assertEquals(30000, new File(root + "/VideoWallpaper/sea.mp4").length());
        // The second click saves the id, opens the live wallpaper chooser for the video service
        // and finishes the preview.
        preview.progressButton.performClick();
        assertTrue(preview.isFinishing());
        assertEquals("Choose the video wallpaper to apply it", ShadowToast.getTextOfLatestToast());
        assertEquals(VideoWallpaperService.class.getName(), service(shadowOf(preview).getNextStartedActivity()));
        assertEquals("sea", pref("video_wallpaper_id"));

        // Makes the app's own video service the live wallpaper, so a set now sends a change_video
        // broadcast instead of opening the chooser.
        ShadowWallpapers.live = new WallpaperInfo(app, app.getPackageManager().queryIntentServices(new Intent()
                .setClass(app, VideoWallpaperService.class), PackageManager.GET_META_DATA).get(0));
        open(VideoPreviewActivity.class, intent).progressButton.performClick();
        assertEquals("Video wallpaper changed", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "change_video".equals(i.getAction())));
        VideoPreviewActivity close = open(VideoPreviewActivity.class, intent);
        close.findViewById(R.id.video_close).performClick();
        assertTrue(close.isFinishing());
    }

    @Test
    public void threeDEntrySendsItsInAppBroadcast() {
        open(WallpaperTabActivity.class, null).findViewById(R.id.wallpaper_3d).performClick();
        // The broadcast must be limited to the app's own package, not only carry the right action.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(
                i -> "open_wallpaper3d".equals(i.getAction()) && app.getPackageName().equals(i.getPackage())));
    }

    @Test
    public void pickerMovesItsDatabasePreviewsCancelsAndTearsDown() throws Exception {
        // An older database at this cache path, with one saved image row and version 1; opening
        // the picker must move it, so the file no longer exists there.
        File legacy = new File(app.getCacheDir(), "saved_wallpaper_images.db");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(legacy, null);
        db.execSQL("CREATE TABLE saved_wallpaper_images (id INTEGER PRIMARY KEY, image_thumbnail TEXT, image TEXT)");
        db.execSQL("INSERT INTO saved_wallpaper_images (image) VALUES (?)", new Object[]{png(app.getCacheDir() + "/b.png")});
        db.setVersion(1);
        db.close();
        ActivityController<WallpaperPickerActivity> controller =
                Robolectric.buildActivity(WallpaperPickerActivity.class).setup();
        WallpaperPickerActivity picker = controller.get();
        assertFalse(legacy.exists());
        // The three ways out of a preview: the back control, the cancel control, and 0, which
        // stands for destroying the activity.
        for (int cancel : new int[]{R.id.picker_back, R.id.picker_cancel, 0}) {
            ((ViewGroup) picker.listPanel).getChildAt(0).performClick();
            assertTrue(picker.isPreviewing);
            // The renderer is taken before the exit, since cancelling removes the tiled view from
            // the preview holder.
            TileRenderer tiles = ((TiledImageView) picker.previewHolder.getChildAt(0)).renderer.tileRenderer;
            if (cancel == 0) {
                controller.destroy();
            } else {
                picker.findViewById(cancel).performClick();
                assertFalse(picker.isPreviewing);
                assertEquals(View.VISIBLE, picker.listPanel.getVisibility());
                assertEquals(0, picker.previewHolder.getChildCount());
            }
            // Every exit must stop tile decoding: the renderer is marked stopped, its decode
            // thread has ended and no tiles remain active.
            assertTrue(tiles.stopped && !tiles.decodeThread.isAlive() && tiles.activeTiles.size() == 0);
        }
    }
}
