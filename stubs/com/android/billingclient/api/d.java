package com.android.billingclient.api;

import app.billing.BillingManager;

/**
 * Stand-in for two outlined library classes (obfuscated name kept). Kind 0: ProductDetailsParams and its builder
 * (product details, offer token c). Kind 6: the connection state listener of a BillingManager, which runs the
 * given step once connected.
 */
public final class d {
    public String c;
    public q_2 d;
    private final BillingManager manager;
    private final Runnable onConnected;

    public d(int kind) {
        this(kind, null, null);
    }

    public d(int kind, Object manager, Object onConnected) {
        this.manager = (BillingManager) manager;
        this.onConnected = (Runnable) onConnected;
    }

    public void f(q_2 productDetails) {
        this.d = productDetails;
    }

    public d b() {
        return this;
    }

    /** Setup finished: connected only on code 0, and then the waiting step runs. */
    public void c(j_2 billingResult) {
        manager.connected = billingResult.a == 0;
        if (manager.connected && onConnected != null) {
            onConnected.run();
        }
    }

    /** The billing service went away. */
    public void e() {
        manager.connected = false;
    }
}
