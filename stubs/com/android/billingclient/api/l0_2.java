package com.android.billingclient.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.gms.internal.play_billing.zzb;

import app.task.TaskRunnable;

/**
 * Stand-in for the Play Billing library's service connection (obfuscated name kept). This stand-in speaks no Play
 * billing protocol, so a bound service never confirms the setup: the setup timeout (app.task.TaskRunnable kind 1)
 * reports it after 30 s.
 */
public final class l0_2 implements ServiceConnection {
    public final Object a = new Object();
    public boolean b;
    public d c;
    public final b d;

    public l0_2(b client, d listener) {
        this.d = client;
        this.c = listener;
    }

    /** Gives the setup result to the listener, unless the connection was ended. */
    public void a(j_2 billingResult) {
        synchronized (a) {
            if (c != null && !b) {
                c.c(billingResult);
            }
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        zzb.zzj("BillingClient", "Billing service connected.");
        synchronized (a) {
            if (b) {
                return;
            }
        }
        d.g = service;
        d.g().postDelayed(new TaskRunnable(this, 1), 30000L);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        zzb.zzk("BillingClient", "Billing service disconnected.");
        d.g = null;
        d.a = 0;
        synchronized (a) {
            if (c != null) {
                c.e();
            }
        }
    }
}
