package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzga;
import com.google.android.gms.internal.play_billing.zzge;
import com.google.android.gms.internal.play_billing.zzgu;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.task.CallbackHolder;

/**
 * Stand-in for the Play Billing library's BillingClient implementation (obfuscated name kept). There is no Play
 * billing service to wait for, so the client is ready (state 2) at once, and it answers unpaid: no purchases, no
 * product or SKU details, and a launch that shows no purchase screen, so no purchase ever completes. Answers are
 * posted to the main thread, as the library does.
 */
public final class b {
    public volatile int a;
    public final String b = "6.0.1";
    public s0_2 d;
    public final Context e;
    public volatile Object g;
    public l0_2 h;
    public boolean n = true;
    public ExecutorService B;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final n0_2 logger;

    /**
     * The options and the purchases-updated listener are ignored here, so nothing is ever reported
     * to that listener, while the library keeps it to report purchase updates. State 2 is set
     * without any connection; the library's client is ready only after startConnection succeeds.
     */
    public b(l_2 options, Context context, Object purchasesUpdatedListener) {
        this.e = context.getApplicationContext();
        this.logger = new CallbackHolder(e, new zzgu(e.getPackageName()));
        this.a = 2;
    }

    /** isFeatureSupported: subscriptions and product details ("fff") while ready. */
    public j_2 a(String feature) {
        if (!b()) {
            return o0_2.l;
        }
        return "subscriptions".equals(feature) || "fff".equals(feature) ? o0_2.k : new j_2(-2, "Feature is not supported.");
    }

    public boolean b() {
        return a == 2;
    }

    /** launchBillingFlow: the launch is accepted when it names a product; no purchase screen and no result follow. */
    public j_2 c(Activity activity, h_2 params) {
        if (!b()) {
            return o0_2.l;
        }
        if (params.a.isEmpty() && params.b.isEmpty()) {
            zzb.zzk("BillingClient", "Details of the products must be provided.");
            return new j_2(5, "Details of the products must be provided.");
        }
        return o0_2.k;
    }

    /** queryProductDetailsAsync: no product is known here. */
    public void d(w_2 params, r_2 listener) {
        j_2 result = b() ? o0_2.k : o0_2.l;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.c(result, new ArrayList());
            }
        });
    }

    /** querySkuDetailsAsync: no SKU is known here. */
    public void f(a0_2 params, b0_2 listener) {
        j_2 result = b() ? o0_2.k : o0_2.l;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(result, new ArrayList());
            }
        });
    }

    public Handler g() {
        return handler;
    }

    /** queryPurchasesAsync for the given product types, answered at once: nothing is owned. */
    public void h(String[] productTypes, t_2 listener) {
        j_2 result = b() ? o0_2.k : o0_2.l;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.b(result, new ArrayList());
            }
        });
    }

    public j_2 i() {
        return o0_2.l;
    }

    /** Runs the call on the client's executor; the timeout step runs if it is not done in time. */
    public Future k(Callable callable, long timeoutMillis, Runnable onTimeout, Handler timeoutHandler) {
        if (B == null) {
            B = Executors.newSingleThreadExecutor();
        }
        try {
            Future future = B.submit(callable);
            timeoutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!future.isDone() && !future.isCancelled()) {
                        future.cancel(true);
                        zzb.zzk("BillingClient", "Async task is taking too long, cancel it!");
                        onTimeout.run();
                    }
                }
            }, (long) (timeoutMillis * 0.95d));
            return future;
        } catch (Exception e) {
            zzb.zzl("BillingClient", "Async task throws exception!", e);
            return null;
        }
    }

    public void l(zzga event) {
        logger.logBillingEvent(event);
    }

    public void m(zzge status) {
        logger.logBillingStatus(status);
    }
}
