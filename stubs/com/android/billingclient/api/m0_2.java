package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.zzga;
import com.google.android.gms.internal.play_billing.zzge;

/** Stand-in for the Play Billing library's log record factory (obfuscated name kept). */
public final class m0_2 {

    private m0_2() {
    }

    public static zzga a(int reason, int operation, j_2 result) {
        return new zzga(reason, operation, result.a);
    }

    public static zzge c(int operation) {
        return new zzge(operation);
    }
}
