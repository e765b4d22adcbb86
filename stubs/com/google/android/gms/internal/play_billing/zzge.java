package com.google.android.gms.internal.play_billing;

/** Stand-in for the Play Billing library's status log record (obfuscated name kept). */
public final class zzge {
    public final int operation;

    public zzge(int operation) {
        this.operation = operation;
    }

    @Override
    public String toString() {
        return "status{op=" + operation + "}";
    }
}
