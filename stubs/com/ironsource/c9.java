package com.ironsource;

import java.security.MessageDigest;

/** Stand-in for the ironSource SDK's string hash (ad services are not rebuilt): lowercase hex MD5. */
public final class c9 {

    private c9() {
    }

    public static String a(String str) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(str.getBytes())) {
            sb.append(String.format("%02x", b & 255));
        }
        return sb.toString();
    }
}
