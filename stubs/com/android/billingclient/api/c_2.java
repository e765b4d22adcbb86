package com.android.billingclient.api;

import java.util.ArrayList;

/** Stand-in for the Play Billing library's BillingFlowParams.Builder (obfuscated name kept). */
public final class c_2 {
    public ArrayList a;
    public ArrayList b;

    /**
     * Missing lists become empty ones in this stub; the library's build() throws when no product
     * details are given.
     */
    public h_2 f() {
        return new h_2(a == null ? new ArrayList() : a, b == null ? new ArrayList() : b);
    }
}
