package com.android.billingclient.api;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.internal.play_billing.zzhe;

/** Stand-in for the Play Billing library's log transport (obfuscated name kept): sends nothing, logs locally. */
public final class p0 {

    public p0(Context context) {
    }

    public void a(zzhe entry) {
        Log.v("BillingLogger", String.valueOf(entry));
    }
}
