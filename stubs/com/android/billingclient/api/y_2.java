package com.android.billingclient.api;

import java.util.ArrayList;

import app.billing.QueryPurchasesTask;

/**
 * Stand-in for an outlined multi-use library class (obfuscated name kept): b holds the given object (the head of a
 * queue for its queue users). Kind 9 is the in-app product details answer of a QueryPurchasesTask.
 */
public final class y_2 implements r_2 {
    public final int a;
    public Object b;

    public y_2(Object obj, int kind) {
        this.b = obj;
        this.a = kind;
    }

    @Override
    public void c(j_2 billingResult, ArrayList productDetails) {
        // Any kind but 9 does nothing in this stub, so that answer reaches no listener.
        if (a == 9) {
            QueryPurchasesTask task = (QueryPurchasesTask) b;
            synchronized (task.billingManager.inappDetails) {
                task.billingManager.inappDetails.clear();
                task.billingManager.inappDetails.addAll(productDetails);
            }
            task.listener.c(billingResult, productDetails);
        }
    }
}
