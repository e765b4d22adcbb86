package com.android.billingclient.api;

/** Stand-in for the Play Billing library's pending-purchases options (obfuscated name kept). */
public final class l_2 {
    /**
     * The options are not stored in this stub, unlike the library, which keeps them.
     */
    public l_2(int options) {
    }
}
