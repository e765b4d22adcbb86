package com.android.billingclient.api;

import java.util.ArrayList;

/** Stand-in for the Play Billing library's ProductDetailsResponseListener (obfuscated name kept). */
public interface r_2 {
    void c(j_2 billingResult, ArrayList productDetails);
}
