package com.android.billingclient.api;

import java.util.ArrayList;

/** Stand-in for the Play Billing library's BillingFlowParams (obfuscated name kept). */
public final class h_2 {
    public final ArrayList a;
    public final ArrayList b;

    h_2(ArrayList productDetailsParams, ArrayList skuDetails) {
        this.a = productDetailsParams;
        this.b = skuDetails;
    }
}
