package com.android.billingclient.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.internal.play_billing.zzb;

/** Stand-in for the Play Billing library's purchase broadcast receiver (obfuscated name kept). */
public final class r0_2 extends BroadcastReceiver {

    /**
     * Only logs in this stub; the library's receiver passes the intent's purchases to its
     * listener.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        zzb.zzk("BillingBroadcastManager", "No purchase flow runs here: " + intent.getAction());
    }

    /** Unregisters, tolerating a receiver that was not registered. */
    public void b(Context context) {
        try {
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            zzb.zzk("BillingBroadcastManager", "Receiver was not registered.");
        }
    }
}
