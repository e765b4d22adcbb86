package com.android.billingclient.api;

import java.util.ArrayList;

/** Stand-in for the Play Billing library's SkuDetailsResponseListener (obfuscated name kept). */
public interface b0_2 {
    void a(j_2 billingResult, ArrayList skuDetails);
}
