/*
 * Lists the chosen photos by the last segment of their uri, in a grid whose column count follows
 * the screen width, or shows an empty view when there are none. All database and file work runs in
 * submission order on one single-thread executor, and results come back through runOnUiThread.
 * Adding a folder takes persistable read access to the picked tree, records each image child and
 * copies it into its local file. Clear-all queues its work before the reload, and onDestroy shuts
 * the executor down.
 */
package com.welrovan.auto.wallpaper.gallery;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.oreo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.launcher.tasks.UiActionRunnable;
import feedback.ClickListener;
import util.AppUtils;

/** The auto-wallpaper gallery's settings: the chosen photos and folders, add a folder, clear all. */
public class GallerySettingsActivity extends AppCompatActivity {
    /** Grid columns from a screen width (dp) up. */
    public static final SparseIntArray columnCounts = new SparseIntArray();

    static {
        // Keys must stay ascending: onCreate walks them in order, and the last key not above the
        // screen width wins.
        columnCounts.put(0, 2);
        columnCounts.put(600, 3);
        columnCounts.put(840, 4);
    }

    public View rootView;
    GridView grid;
    View emptyView;
    final ArrayList<String> names = new ArrayList<>();
    ArrayAdapter<String> adapter;
    /**
     * A single worker runs tasks in order, so a reload queued after an insert or a clear reads the
     * table after that work.
     */
    final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_settings);
        rootView = findViewById(R.id.gallery_root);
        grid = findViewById(R.id.gallery_grid);
        emptyView = findViewById(R.id.gallery_empty);
        int width = getResources().getConfiguration().screenWidthDp;
        // For example, 700 dp matches keys 0 and 600, so the grid gets 3 columns; 840 dp or more
        // gets 4.
        for (int i = 0; i < columnCounts.size(); i++) {
            if (width >= columnCounts.keyAt(i)) {
                grid.setNumColumns(columnCounts.valueAt(i));
            }
        }
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        grid.setAdapter(adapter);
        findViewById(R.id.gallery_add_folder).setOnClickListener(new ClickListener(this, 1));
        findViewById(R.id.gallery_clear_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Queued before loadPhotos on the same executor, so the reload runs only after
                // this runnable has finished.
                executor.execute(new UiActionRunnable(GallerySettingsActivity.this, 5));
                loadPhotos();
            }
        });
        loadPhotos();
    }

    /** Reads the table on the worker and shows it. */
    void loadPhotos() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The query runs on the worker; only the list update below runs on the UI thread.
                final List<ChosenPhoto> photos = GalleryDatabase.getInstance(GallerySettingsActivity.this).chosenPhotoDao().getAllPhotos();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // names backs the adapter, so it changes only on the UI thread and is
                        // followed by notifyDataSetChanged.
                        names.clear();
                        for (ChosenPhoto photo : photos) {
                            // Shows only the uri's last path segment, not the whole uri.
                            names.add(Uri.parse(photo.uri).getLastPathSegment());
                        }
                        adapter.notifyDataSetChanged();
                        updateEmptyState(names.isEmpty());
                    }
                });
            }
        });
    }

    /**
     * Exactly one of the grid and the empty view is visible.
     */
    public void updateEmptyState(boolean empty) {
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        grid.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /** A picked folder is kept readable and its images are added; the storage hint has done its job then. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Continues only for request 2 with RESULT_OK and a uri; a cancelled picker changes
        // nothing.
        if (requestCode != 2 || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        final Uri tree = data.getData();
        try {
            // Persisting the read grant keeps the tree readable after restarts. If the grant can't
            // be persisted, the SecurityException is printed and the import still runs with the
            // current grant.
            getContentResolver().takePersistableUriPermission(tree, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // Cleared as soon as a folder is picked, before the import is known to succeed.
        getSharedPreferences("GallerySettingsActivity", 0).edit().putBoolean("show_internal_storage_message", false).apply();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ChosenPhotoDao dao = GalleryDatabase.getInstance(GallerySettingsActivity.this).chosenPhotoDao();
                // Lists only the direct children of the tree's root; images in subfolders are not
                // visited.
                Uri children = DocumentsContract.buildChildDocumentsUriUsingTree(tree, DocumentsContract.getTreeDocumentId(tree));
                String[] columns = {DocumentsContract.Document.COLUMN_DOCUMENT_ID, DocumentsContract.Document.COLUMN_MIME_TYPE};
                try (Cursor cursor = getContentResolver().query(children, columns, null, null, null)) {
                    // A null cursor ends the loop at once, and try-with-resources skips closing a
                    // null resource.
                    while (cursor != null && cursor.moveToNext()) {
                        String mimeType = cursor.getString(1);
                        // Only image MIME types are added; folders and other files are skipped.
                        if (mimeType == null || !mimeType.startsWith("image/")) {
                            continue;
                        }
                        Uri photo = DocumentsContract.buildDocumentUriUsingTree(tree, cursor.getString(0));
                        // The row is inserted before the copy, because its id names the file.
                        long id = dao.insert(photo.toString());
                        // -1: already chosen, with its copy
                        if (id == -1) {
                            continue;
                        }
                        // The new ChosenPhoto is built only to derive the path from the id.
                        File file = ChosenPhotoDao.photoFile(GallerySettingsActivity.this, new ChosenPhoto(id, photo.toString()));
                        // Creates gallery_photos on first use.
                        file.getParentFile().mkdirs();
                        try (InputStream in = getContentResolver().openInputStream(photo); OutputStream out = new FileOutputStream(file)) {
                            // Reads the whole image into memory, then writes it out.
                            out.write(AppUtils.readAll(in));
                        }
                    }
                } catch (IOException e) {
                    // An IOException stops the loop, so the rest of the folder's children are not
                    // added.
                    e.printStackTrace();
                }
            }
        });
        // Queued after the import on the single worker, so the list includes the new photos.
        loadPhotos();
    }

    @Override
    protected void onDestroy() {
        // shutdown lets queued tasks finish but accepts no new ones.
        executor.shutdown();
        super.onDestroy();
    }
}
