/*
 * Static analytics and network helpers that rely on a process-wide appContext.
 */
package utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public final class AppUtils {
    /** The application context, for checks that get none; set by KKStoreTabHostActivity.init. */
    public static Context appContext;

    private AppUtils() {
    }

    public static void logEvent(Context context, String event, String value) {
        MobclickAgent.onEvent(context, event, value);
    }

    public static boolean isNetworkAvailable() {
        // appContext is read at call time, so this must not run before it is assigned.
        return app.store.NetworkUtils.isNetworkAvailable(appContext);
    }
}
