package com.umeng.commonsdk.debug;

/**
 * Stand-in for Umeng's debug-log helper: makeUrl gives the help page of a document id.
 */
public final class UMLogUtils {
    public static String makeUrl(String id) {
        return "https://docs.umeng.example/" + id;
    }
}
