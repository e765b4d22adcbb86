package com.google.android.gms.internal.play_billing;

/** Stand-in for the Play Billing library's client-info log header (obfuscated name kept). */
public final class zzgu {
    public final String packageName;

    public zzgu(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return packageName;
    }
}
