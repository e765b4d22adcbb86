package com.android.billingclient.api;

import java.util.List;

/** Stand-in for the Play Billing library's SkuDetailsParams (obfuscated name kept). */
public final class a0_2 {
    public String a;
    public List b;
}
