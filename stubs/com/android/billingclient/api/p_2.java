package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONObject;

/** Stand-in for the Play Billing library's SubscriptionOfferDetails (obfuscated name kept). */
public final class p_2 {
    public final String a;
    public final String b;

    p_2(JSONObject offer) {
        this.a = offer.optString("offerToken");
        JSONArray phases = offer.optJSONArray("pricingPhases");
        // Only the first pricing phase's formatted price is kept, empty without phases; the
        // library keeps every phase.
        this.b = phases == null || phases.length() == 0 ? "" : phases.optJSONObject(0).optString("formattedPrice");
    }
}
