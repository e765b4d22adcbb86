package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.j_2;

/** Stand-in for the Play Billing library's internal logging and result helper (obfuscated name kept). */
public final class zzb {

    private zzb() {
    }

    public static void zzj(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void zzk(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void zzl(String tag, String msg, Throwable th) {
        Log.w(tag, msg, th);
    }

    /** The billing result carried by a result intent: no intent is an error (6), else extra "RESPONSE_CODE". */
    public static j_2 zze(Intent intent, String tag) {
        if (intent == null) {
            zzk(tag, "Got null intent!");
            return new j_2(6, "An internal error occurred.");
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return new j_2(6, "An internal error occurred.");
        }
        Object code = extras.get("RESPONSE_CODE");
        // A missing RESPONSE_CODE gives 6 in this stub, while the library assumes OK (0) when the
        // code is absent.
        return new j_2(code instanceof Integer ? (Integer) code : 6, extras.getString("DEBUG_MESSAGE", ""));
    }
}
