package com.welrovan.auto.wallpaper;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.welrovan.auto.wallpaper.gallery.*;
import com.welrovan.auto.wallpaper.settings.AboutActivity;
import com.welrovan.oreo.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import java.io.File;
import java.time.Duration;

import static com.weather.widget.WeatherTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AutoWallpaperTest {
    final Application app = RuntimeEnvironment.getApplication();
    final ChosenPhotoDao dao = GalleryDatabase.getInstance(app).chosenPhotoDao();

    GallerySettingsActivity showGallery() throws Exception {
        GallerySettingsActivity activity = Robolectric.buildActivity(GallerySettingsActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.gallery_grid).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void addFolderOpensPickerOrReportsNone() throws Exception {
        dao.insert("content://docs/tree/primary%3APictures");
        GallerySettingsActivity activity = showGallery();
        activity.findViewById(R.id.gallery_add_folder).performClick();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(app.getString(R.string.gallery_internal_storage_message), ShadowToast.getTextOfLatestToast());

        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.gallery_add_folder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.gallery_add_folder_error),
                ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gallery_empty).getVisibility());
    }

    @Test
    public void clearAllDeletesPhotoFilesAndRows() throws Exception {
        File dir = new File(app.getFilesDir(), "gallery_photos");
        dir.mkdirs();
        for (String uri : new String[]{"tree/A/document/1", "tree/A/document/2", "tree/B/document/3", "tree/B/document/4"}) {
            assertTrue(new File(dir, Long.toString(dao.insert("content://docs/" + uri))).createNewFile());
        }
        GallerySettingsActivity activity = showGallery();
        activity.findViewById(R.id.gallery_clear_all).performClick();
        waitFor(() -> activity.findViewById(R.id.gallery_empty).getVisibility() == View.VISIBLE);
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
        assertEquals("https://www.androidexperiments.com/experiment/muzei", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
