/*
 * SQLite store of saved wallpaper images, one row per image holding a thumbnail path and an image
 * path; loadImages reads only the image paths.
 */
package wallpaperdb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/** The wallpaper picker's saved images (image file paths). */
public final class SavedImagesDatabase extends SQLiteOpenHelper {

    public SavedImagesDatabase(Context context) {
        // At version 1 the database file is created on the first getReadableDatabase call, which
        // runs onCreate.
        super(context, "saved_wallpaper_images.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS saved_wallpaper_images (id INTEGER PRIMARY KEY AUTOINCREMENT, image_thumbnail TEXT, image TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<String> loadImages() {
        ArrayList<String> images = new ArrayList<>();
        // Ordering by the autoincrement id puts the most recently inserted image first;
        // try-with-resources closes the cursor.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT image FROM saved_wallpaper_images ORDER BY id DESC", null)) {
            while (cursor.moveToNext()) {
                // A NULL image column is added to the list as null.
                images.add(cursor.getString(0));
            }
        }
        return images;
    }
}
