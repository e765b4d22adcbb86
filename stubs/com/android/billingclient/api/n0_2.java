package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.zzga;
import com.google.android.gms.internal.play_billing.zzge;

/** Stand-in for the Play Billing library's billing logger interface (obfuscated name kept). */
public interface n0_2 {
    void logBillingEvent(zzga event);

    void logBillingStatus(zzge status);
}
