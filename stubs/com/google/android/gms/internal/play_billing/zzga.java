package com.google.android.gms.internal.play_billing;

/** Stand-in for the Play Billing library's failure log record (obfuscated name kept). */
public final class zzga {
    public final int reason;
    public final int operation;
    public final int responseCode;

    public zzga(int reason, int operation, int responseCode) {
        this.reason = reason;
        this.operation = operation;
        this.responseCode = responseCode;
    }

    @Override
    public String toString() {
        return "failure{reason=" + reason + ", op=" + operation + ", code=" + responseCode + "}";
    }
}
