package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Play Billing library's ProductDetails (obfuscated name kept), read from its JSON. */
public final class q_2 {
    public final String a;
    public final String c;
    public final List<p_2> h;
    private final JSONObject json;

    public q_2(String jsonString) throws JSONException {
        this.a = jsonString;
        this.json = new JSONObject(jsonString);
        // An absent productId leaves c empty in this stub; the library's ProductDetails rejects an
        // empty product id with IllegalArgumentException.
        this.c = json.optString("productId");
        JSONArray offers = json.optJSONArray("subscriptionOfferDetails");
        if (offers == null) {
            this.h = null;
        } else {
            this.h = new ArrayList<>();
            for (int i = 0; i < offers.length(); i++) {
                h.add(new p_2(offers.getJSONObject(i)));
            }
        }
    }

    /** The formatted price: the one-time offer's, or else the first subscription offer's. */
    public String b() {
        JSONObject oneTime = json.optJSONObject("oneTimePurchaseOfferDetails");
        if (oneTime != null) {
            return oneTime.optString("formattedPrice");
        }
        return h == null || h.isEmpty() ? "" : h.get(0).b;
    }

    @Override
    public String toString() {
        return "ProductDetails{jsonString='" + a + "'}";
    }
}
