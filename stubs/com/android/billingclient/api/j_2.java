package com.android.billingclient.api;

/** Stand-in for the Play Billing library's BillingResult (obfuscated name kept). */
public final class j_2 {
    public final int a;
    public final String b;

    public j_2(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }

    @Override
    public String toString() {
        return "Response Code: " + a + ", Debug Message: " + b;
    }
}
