package com.android.billingclient.api;

import java.util.List;

import q4.ParamsBuilder;

/** Stand-in for the Play Billing library's QueryProductDetailsParams (obfuscated name kept). */
public final class w_2 {
    public final List a;

    public w_2(ParamsBuilder builder) {
        this.a = builder.productList;
    }
}
