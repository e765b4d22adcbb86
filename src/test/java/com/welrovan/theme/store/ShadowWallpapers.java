/*
 * Keeps WallpaperManager state in static fields. setBitmap stores the bitmap under each flag bit
 * it is given unless failure is set, getWallpaperInfo returns live, and getWallpaperFile writes
 * the stored bitmap to a PNG file and opens it read-only. reset clears all three between tests.
 */
package com.welrovan.theme.store;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.ParcelFileDescriptor;
import android.util.SparseArray;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Robolectric 4.18.1's own WallpaperManager shadow names a class SDK 35 lacks: this one keeps the
 * bitmap set per flag and the live wallpaper, and hands the home wallpaper back as a file.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpapers {
    public static final SparseArray<Bitmap> set = new SparseArray<>();
    public static WallpaperInfo live;
    /** When set, setBitmap throws it, as the wallpaper service does when it can't take the image. */
    public static IOException failure;

    @Resetter
    public static void reset() {
        set.clear();
        live = null;
        failure = null;
    }

    @Implementation
    protected void suggestDesiredDimensions(int width, int height) {
    }

    @Implementation
    protected int setBitmap(Bitmap bitmap, Rect crop, boolean backup, int which) throws IOException {
        if (failure != null) {
            throw failure;
        }
        // Bits 1 and 2 are checked separately, so which = 3 stores the same bitmap under both
        // flags; the 1 returned is a fixed id.
        for (int flag = 1; flag <= 2; flag++) {
            if ((which & flag) != 0) {
                set.put(flag, bitmap);
            }
        }
        return 1;
    }

    @Implementation
    protected WallpaperInfo getWallpaperInfo() {
        return live;
    }

    @Implementation
    protected ParcelFileDescriptor getWallpaperFile(int which) throws IOException {
        if (set.get(which) == null) {
            return null;
        }
        // Rewritten at full PNG quality on every call, one file per flag in the cache directory;
        // null comes back above when no bitmap is stored for that flag.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wallpaper" + which + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            set.get(which).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }
}
