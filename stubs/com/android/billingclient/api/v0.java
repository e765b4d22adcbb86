package com.android.billingclient.api;

import f0.AcknowledgeCallback;

/** Stand-in for the Play Billing library's acknowledge timeout (obfuscated name kept). */
public final class v0 implements Runnable {
    private final b client;
    private final AcknowledgeCallback callback;

    public v0(int kind, b client, AcknowledgeCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void run() {
        client.l(m0_2.a(24, 3, o0_2.m));
        callback.a(o0_2.m);
    }
}
