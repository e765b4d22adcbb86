package com.android.billingclient.api;

/** Stand-in for the Play Billing library's QueryProductDetailsParams.Product and its builder (obfuscated name kept). */
public final class u_2 {
    public String b;
    public String c;

    public u_2(int kind) {
    }

    public u_2 a() {
        if (b == null) {
            throw new IllegalArgumentException("Product id must be provided.");
        }
        if (c == null) {
            throw new IllegalArgumentException("Product type must be provided.");
        }
        return this;
    }
}
