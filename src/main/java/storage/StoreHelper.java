/*
 * Builds the theme store's wallpaper folder paths from KKStoreTabHostActivity.rootPath and lists
 * the files in them, newest first. loadWallpaperList reads the thumb subfolder of wallpaperDir,
 * and listFiles does the filtering and sorting for any folder. themeRootDir has no initializer, so
 * it stays null until code elsewhere assigns it.
 */
package storage;

import com.welrovan.theme.store.KKStoreTabHostActivity;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public final class StoreHelper {

    /** The folder of downloaded themes (ends with "/"), the same as helper.StoreHelper.THEME_DIR. */
    public static String themeRootDir;

    private StoreHelper() {
    }

    /** The saved ("Mine") wallpapers: full images here, their thumbnails in thumb/. Ends with "/". */
    public static String wallpaperDir() {
        // rootPath is read on every call, so a later change to it moves every folder derived from
        // it.
        return KKStoreTabHostActivity.rootPath + File.separator + ".ThemePlay/wallpaper" + File.separator;
    }

    /** The wallpapers copied from installed theme and icon packs. Ends with "/". */
    public static String localWallpaperDir() {
        return wallpaperDir() + "local" + File.separator;
    }

    public static void deleteFile(String path) {
        // The boolean result of delete is dropped, so a missing or undeletable file fails
        // silently.
        new File(path).delete();
    }

    public static void deleteFileIfExists(String path) {
        deleteFile(path);
    }

    /** The thumbnail paths of the saved wallpapers, newest first. */
    public static List<String> loadWallpaperList() {
        // wallpaperDir already ends with a separator, so this names its thumb subfolder.
        return listFiles(wallpaperDir() + "thumb");
    }

    public static ArrayList<String> listFiles(String dir) {
        ArrayList<String> list = new ArrayList<>();
        // Only regular files pass the filter, so subfolders are left out of the list.
        File[] files = new File(dir).listFiles(new FileFilter() {
            @Override
            public boolean accept(File f) {
                return f.isFile();
            }
        });
        // listFiles returns null when the folder is missing or unreadable; the result is then an
        // empty list, never null.
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    // The arguments are swapped to sort in descending order: files modified at 200
                    // and 100 come out 200 first.
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File file : files) {
                list.add(file.getPath());
            }
        }
        return list;
    }
}
