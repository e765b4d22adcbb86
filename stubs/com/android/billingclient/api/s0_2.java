package com.android.billingclient.api;

/** Stand-in for the Play Billing library's purchase broadcast manager (obfuscated name kept): context and receivers. */
public final class s0_2 {
    public Object b;
    public Object e;
    public Object f;
}
