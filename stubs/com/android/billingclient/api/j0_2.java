package com.android.billingclient.api;

import java.util.concurrent.Callable;

import f0.AcknowledgeCallback;

/** Stand-in for the Play Billing library's acknowledge request (obfuscated name kept): with no Play service to ask, the answer is "unavailable". */
public final class j0_2 implements Callable<Object> {
    private final b client;
    private final AcknowledgeCallback callback;

    /**
     * params and kind are ignored in this stub; the library sends the purchase token in params to
     * the billing service.
     */
    public j0_2(b client, a_2 params, AcknowledgeCallback callback, int kind) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public Object call() {
        client.g().post(new Runnable() {
            @Override
            public void run() {
                callback.a(o0_2.c);
            }
        });
        return null;
    }
}
