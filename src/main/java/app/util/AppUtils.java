/*
 * Two small helpers: one logs an analytics event with a single value, the other checks for null.
 */
package app.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public final class AppUtils {

    private AppUtils() {
    }

    /** An analytics event with a parameter. */
    public static void logEvent(Context context, String event, String value) {
        MobclickAgent.onEvent(context, event, value);
    }

    /**
     * Returns the argument unchanged, so the check can sit inline in an assignment; a null
     * argument throws with the given message.
     */
    public static <T> T checkNotNull(T arg, String message) {
        if (arg == null) {
            throw new NullPointerException(message);
        }
        return arg;
    }
}
