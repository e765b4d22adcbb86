/*
 * A static wrapper that forwards one analytics event with a single value to the analytics agent;
 * the class can't be instantiated.
 */
package com.oreo.launcher.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public final class Themes {

    private Themes() {
    }

    /** Logs an analytics event with one value. */
    public static void onEvent(Context context, String event, String value) {
        MobclickAgent.onEvent(context, event, value);
    }
}
