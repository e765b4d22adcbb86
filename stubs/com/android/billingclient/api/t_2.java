package com.android.billingclient.api;

import java.util.List;

/** Stand-in for the Play Billing library's PurchasesResponseListener (obfuscated name kept). */
public interface t_2 {
    void b(j_2 billingResult, List purchases);
}
