package com.google.android.gms.internal.play_billing;

/** Stand-in for the Play Billing library's protobuf output helper (obfuscated name kept). */
public final class zzby {

    private zzby() {
    }

    /** Bytes taken by the unsigned varint encoding of the value (1 to 5). */
    public static int zzw(int value) {
        if ((value & -128) == 0) {
            return 1;
        }
        if ((value & -16384) == 0) {
            return 2;
        }
        if ((value & -2097152) == 0) {
            return 3;
        }
        return (value & -268435456) == 0 ? 4 : 5;
    }
}
