package com.google.android.gms.internal.play_billing;

/** Stand-in for the Play Billing library's log entry (obfuscated name kept). */
public final class zzhe {
    public final zzgu client;
    public final Object record;

    zzhe(zzgu client, Object record) {
        this.client = client;
        this.record = record;
    }

    public static zzhd zzy() {
        return new zzhd();
    }

    @Override
    public String toString() {
        return client + " " + record;
    }
}
