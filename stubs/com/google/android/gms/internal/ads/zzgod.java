package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's protobuf writer (obfuscated zzgod).
 */
public final class zzgod {
    /** Bytes of an unsigned 32-bit varint: 1 below 2^7, 2 below 2^14, ..., 5 for negatives. */
    public static int zzA(int value) {
        return (352 - Integer.numberOfLeadingZeros(value) * 9) >>> 6;
    }
}
