package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Umeng analytics SDK: records nothing remote, only logs the event locally. */
public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String event) {
        Log.i("MobclickAgent", event);
    }

    public static void onEvent(Context context, String event, String label) {
        Log.i("MobclickAgent", event + " " + label);
    }

    public static void reportError(Context context, Throwable error) {
        Log.w("MobclickAgent", "reportError", error);
    }
}
