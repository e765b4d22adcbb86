/*
 * Holds the screen width and height in pixels, read from the system display metrics when the class
 * is loaded.
 */
package common;

import android.content.res.Resources;

public final class AppUtils {

    /** Screen size in pixels. */
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

    private AppUtils() {
    }
}
