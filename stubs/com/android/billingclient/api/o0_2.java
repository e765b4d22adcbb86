package com.android.billingclient.api;

/** Stand-in for the Play Billing library's fixed billing results (obfuscated name kept). */
public final class o0_2 {
    public static final j_2 b = new j_2(-2, "Client does not support acknowledging purchases.");
    public static final j_2 c = new j_2(3, "Billing service unavailable on device.");
    public static final j_2 d = new j_2(5, "Client is already in the process of connecting to billing service.");
    public static final j_2 i = new j_2(5, "Invalid purchase token.");
    public static final j_2 k = new j_2(0, "");
    public static final j_2 l = new j_2(-1, "Service connection is disconnected.");
    public static final j_2 m = new j_2(-3, "Timeout communicating with service.");

    private o0_2() {
    }
}
