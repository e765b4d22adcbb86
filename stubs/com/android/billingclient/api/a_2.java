package com.android.billingclient.api;

/** Stand-in for the Play Billing library's AcknowledgePurchaseParams (obfuscated name kept). */
public final class a_2 {
    public String a;
}
