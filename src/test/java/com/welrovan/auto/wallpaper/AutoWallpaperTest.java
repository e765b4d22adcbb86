/*
 * Tests for the gallery settings screen, its photo database and the art preview on the about
 * screen. The folder-pick flow runs end to end through a content provider registered for the test,
 * and the images it serves become the gallery's items and the about screen's art. The DAO comes
 * from the application's gallery database singleton. Asynchronous loads are awaited with
 * WeatherTest.waitFor.
 */
package com.welrovan.auto.wallpaper;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;
import com.welrovan.auto.wallpaper.gallery.*;
import com.welrovan.auto.wallpaper.settings.AboutActivity;
import com.welrovan.oreo.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import static com.weather.widget.WeatherTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AutoWallpaperTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Comes from the application's database singleton, so rows inserted here are the ones the
     * gallery screen later shows and the clear-all test expects gone.
     */
    final ChosenPhotoDao dao = GalleryDatabase.getInstance(app).chosenPhotoDao();

    /**
     * Fails through waitFor if the grid is not shown within its limit.
     */
    GallerySettingsActivity showGallery() throws Exception {
        GallerySettingsActivity activity = Robolectric.buildActivity(GallerySettingsActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.gallery_grid).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void addFolderOpensPickerOrReportsNone() throws Exception {
        // The first click runs without Robolectric checking for a handler, so the picker intent is
        // recorded and the internal-storage toast appears. With checkActivities(true), starting an
        // intent nothing resolves throws ActivityNotFoundException. The same click must then show
        // the error snackbar, and the empty view must stay visible.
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

    /** The host's documents: a picked folder holding two images and a text file, served from cache/pics. */
    public static class Docs extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns the same three rows whatever the uri. RowBuilder.add only fills
            // a named column that is in the projection, so other requested columns stay null.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String name : new String[]{"small.png", "notes.txt", "big.png"}) {
                cursor.newRow().add(DocumentsContract.Document.COLUMN_DOCUMENT_ID, "pics/" + name)
                        .add(DocumentsContract.Document.COLUMN_MIME_TYPE, name.endsWith(".png") ? "image/png" : "text/plain");
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The document id, for example pics/big.png, is used as a path under the cache
            // directory and opened read-only.
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickedFolderImagesBecomeTheArtUntilClearAll() throws Exception {
        // Writes a 10 × 10 and a 30 × 30 PNG plus an empty text file, matching the three documents
        // Docs lists.
        File pics = new File(app.getCacheDir(), "pics");
        pics.mkdirs();
        for (int size : new int[]{10, 30}) {
            try (FileOutputStream out = new FileOutputStream(new File(pics, size == 10 ? "small.png" : "big.png"))) {
                Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        new File(pics, "notes.txt").createNewFile();
        // Registers Docs under the docs authority. The picker result below is a tree URI on that
        // authority for the pics document.
        Robolectric.setupContentProvider(Docs.class, "docs");
        GallerySettingsActivity activity = Robolectric.buildActivity(GallerySettingsActivity.class).setup().get();
        activity.findViewById(R.id.gallery_add_folder).performClick();
        // Feeds the recorded picker intent back as a successful result carrying the tree URI.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildTreeDocumentUri("docs", "pics")));
        ListAdapter grid = ((GridView) activity.findViewById(R.id.gallery_grid)).getAdapter();
        // Only the two image documents may reach the grid, in the provider's row order. The text
        // file is left out.
        waitFor(() -> grid.getCount() == 2);
        assertEquals(Arrays.asList("pics/small.png", "pics/big.png"), Arrays.asList(grid.getItem(0), grid.getItem(1)));

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ArtDetailFragment fragment = (ArtDetailFragment) about.getSupportFragmentManager().findFragmentById(R.id.about_art);
        waitFor(() -> fragment.demoController != null);
        // A width of 30 matches big.png's bitmap, not small.png's 10.
        assertEquals(30, ((BitmapDrawable) fragment.artView.getDrawable()).getBitmap().getWidth());

        // Clear all must empty both the database and the gallery_photos directory under the files
        // dir.
        activity.findViewById(R.id.gallery_clear_all).performClick();
        waitFor(() -> activity.findViewById(R.id.gallery_empty).getVisibility() == View.VISIBLE);
        assertTrue(dao.getAllPhotos().isEmpty());
        assertEquals(0, new File(app.getFilesDir(), "gallery_photos").list().length);
    }

    @Test
    public void aboutShowsArtDemosBlurAndOpensProjectPage() throws Exception {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ArtDetailFragment fragment = (ArtDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.about_art);
        // Waits until the progress view exists and is gone. The renderer must then be unblurred,
        // and blurred after 3 s of main-looper time.
        waitFor(() -> fragment.progressView != null && fragment.progressView.getVisibility() == View.GONE);
        assertFalse(fragment.demoController.renderer.blurred);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(fragment.demoController.renderer.blurred);

        // The link must start a view intent for the project page.
        activity.findViewById(R.id.about_link).performClick();
        assertEquals("https://www.androidexperiments.com/experiment/muzei", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
