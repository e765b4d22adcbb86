/*
 * A process-wide SQLite helper for gallery.db at version 1. getInstance creates it once from the
 * application context, and every caller shares it and its single ChosenPhotoDao. onCreate makes
 * the table on the first open.
 */
package com.welrovan.auto.wallpaper.gallery;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The auto-wallpaper gallery's database: the table of chosen photos and folders. */
public final class GalleryDatabase extends SQLiteOpenHelper {
    private static GalleryDatabase instance;
    /**
     * Built with this helper, so the DAO's reads and writes go through this helper's connections.
     */
    private final ChosenPhotoDao chosenPhotoDao = new ChosenPhotoDao(this);

    private GalleryDatabase(Context context) {
        super(context, "gallery.db", null, 1);
    }

    /**
     * synchronized, so two threads asking at the same time can't build two helpers. Later calls
     * return the same instance whatever context is passed.
     */
    public static synchronized GalleryDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context, so the singleton holds no activity.
            instance = new GalleryDatabase(context.getApplicationContext());
        }
        return instance;
    }

    public ChosenPhotoDao chosenPhotoDao() {
        return chosenPhotoDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // UNIQUE on uri is what lets a second insert of the same photo be ignored. AUTOINCREMENT
        // keeps ids from being reused after deletes, so a new row never takes a deleted row's copy
        // file name.
        db.execSQL("CREATE TABLE chosen_photos (_id INTEGER PRIMARY KEY AUTOINCREMENT, uri TEXT NOT NULL UNIQUE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
