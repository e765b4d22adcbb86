package com.google.android.gms.internal.ads;

import android.util.Log;

/**
 * Stand-in for the ads SDK's tagged logger (obfuscated zzer).
 */
public final class zzer {
    public static void zze(String tag, String message) {
        Log.e(tag, message);
    }
}
