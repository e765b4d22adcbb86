package com.google.android.gms.internal.play_billing;

/** Stand-in for the Play Billing library's log entry builder (obfuscated name kept). */
public final class zzhd {
    private zzgu client;
    private Object record;

    public zzhd zzn(zzgu client) {
        this.client = client;
        return this;
    }

    public zzhd zzl(zzga failure) {
        this.record = failure;
        return this;
    }

    public zzhd zzm(zzge status) {
        this.record = status;
        return this;
    }

    public Object zzf() {
        return new zzhe(client, record);
    }
}
