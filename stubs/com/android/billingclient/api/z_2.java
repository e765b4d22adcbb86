package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the Play Billing library's SkuDetails (obfuscated name kept), read from its JSON. */
public final class z_2 {
    private final JSONObject json;

    public z_2(String jsonString) throws JSONException {
        this.json = new JSONObject(jsonString);
    }

    public String a() {
        return json.optString("productId");
    }

    /** The formatted price. */
    public String b() {
        return json.optString("price");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + json;
    }
}
