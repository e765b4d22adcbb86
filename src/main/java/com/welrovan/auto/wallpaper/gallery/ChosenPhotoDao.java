/*
 * Thin access to chosen_photos through the GalleryDatabase that built it: list all rows in _id
 * order, insert a uri once, or delete every row. Local copies live under the files directory in
 * gallery_photos, named by row id, so rows and files are matched only through that id. deleteAll
 * removes rows only, and deletePhotoFiles removes files only.
 */
package com.welrovan.auto.wallpaper.gallery;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Reads and writes the chosen_photos table. Call it off the main thread. */
public final class ChosenPhotoDao {
    private final GalleryDatabase database;

    /**
     * Package-private; GalleryDatabase builds the one instance it hands out.
     */
    ChosenPhotoDao(GalleryDatabase database) {
        this.database = database;
    }

    public List<ChosenPhoto> getAllPhotos() {
        ArrayList<ChosenPhoto> photos = new ArrayList<>();
        // Ordered by _id, so the end of the list holds the newest rows. try-with-resources closes
        // the cursor.
        try (Cursor cursor = database.getReadableDatabase().query("chosen_photos", new String[]{"_id", "uri"}, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                photos.add(new ChosenPhoto(cursor.getLong(0), cursor.getString(1)));
            }
        }
        return photos;
    }

    /** Adds a photo or folder once; a uri already chosen is left as it is. */
    public long insert(String uri) {
        ContentValues values = new ContentValues();
        values.put("uri", uri);
        // CONFLICT_IGNORE with the UNIQUE uri column makes a repeat insert return -1 and keep the
        // old row; callers use that to skip copying again.
        return database.getWritableDatabase().insertWithOnConflict("chosen_photos", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void deleteAll() {
        // Removes rows only; their copy files stay until deletePhotoFiles is given the same rows.
        database.getWritableDatabase().delete("chosen_photos", null, null);
    }

    /** A photo's local copy. */
    public static File photoFile(Context context, ChosenPhoto photo) {
        // The path comes from the id alone, so id 42 gives gallery_photos/42 with no extension.
        return new File(context.getFilesDir(), "gallery_photos/" + photo.id);
    }

    public static void deletePhotoFiles(Context context, List<ChosenPhoto> photos) {
        for (ChosenPhoto photo : photos) {
            // File.delete returns false for a missing file without throwing, so copies already
            // gone need no check.
            photoFile(context, photo).delete();
        }
    }
}
