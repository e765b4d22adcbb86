package com.welrovan.auto.wallpaper;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.welrovan.auto.wallpaper.gallery.ChosenPhoto;
import com.welrovan.auto.wallpaper.gallery.ChosenPhotoDao;
import com.welrovan.auto.wallpaper.gallery.GalleryDatabase;
import com.welrovan.auto.wallpaper.gallery.GallerySettingsActivity;
import com.welrovan.auto.wallpaper.settings.AboutActivity;
import com.welrovan.oreo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AutoWallpaperTest {

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 250);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void addFolderOpensPickerOrReportsNone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GalleryDatabase.getInstance(app).chosenPhotoDao().insert("content://docs/tree/primary%3APictures");
        GallerySettingsActivity activity = Robolectric.buildActivity(GallerySettingsActivity.class).setup().get();
        View grid = activity.findViewById(R.id.gallery_grid);
        waitFor(() -> grid.getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.gallery_add_folder).performClick();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(app.getString(R.string.gallery_internal_storage_message), ShadowToast.getTextOfLatestToast());

        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.gallery_add_folder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(app.getString(R.string.gallery_add_folder_error), snackbar.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gallery_empty).getVisibility());
    }

    @Test
    public void clearAllDeletesPhotoFilesAndRows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ChosenPhotoDao dao = GalleryDatabase.getInstance(app).chosenPhotoDao();
        File dir = new File(app.getFilesDir(), "gallery_photos");
        dir.mkdirs();
        String[] uris = {"content://docs/tree/A/document/a1", "content://docs/tree/A/document/a2",
                "content://docs/tree/B/document/b1", "content://docs/tree/B/document/b2"};
        for (String uri : uris) {
            assertTrue(new File(dir, Long.toString(dao.insert(uri))).createNewFile());
        }
        GallerySettingsActivity activity = Robolectric.buildActivity(GallerySettingsActivity.class).setup().get();
        View empty = activity.findViewById(R.id.gallery_empty);
        waitFor(() -> activity.findViewById(R.id.gallery_grid).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.gallery_clear_all).performClick();
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(dao.getAllPhotos().isEmpty());
        assertEquals(0, dir.list().length);
    }

    @Test
    public void aboutShowsArtDemosBlurAndOpensProjectPage() throws Exception {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ArtDetailFragment fragment = (ArtDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.about_art);
        waitFor(() -> fragment.progressView != null && fragment.progressView.getVisibility() == View.GONE);
        assertFalse(fragment.demoController.renderer.blurred);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(fragment.demoController.renderer.blurred);

        activity.findViewById(R.id.about_link).performClick();
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://www.androidexperiments.com/experiment/muzei", tab.getDataString());
        assertEquals(1, tab.getIntExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 0));
    }
}
