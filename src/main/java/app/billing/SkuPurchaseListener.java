/*
 * Passes each SKU-details result to the history query's listener first. Then, if the list has
 * entries, it replaces whichever cached list matches the query type, holding that list's lock so
 * PurchaseFlowTask's locked searches see complete contents. PurchaseHistoryQuery always uses
 * "subs", so the "inapp" branch never runs for it.
 */
package app.billing;

import android.text.TextUtils;

import com.android.billingclient.api.b0_2;
import com.android.billingclient.api.j_2;

import util.StoreHelperAppUtils;

import java.util.ArrayList;

public final class SkuPurchaseListener implements b0_2 {
    public final PurchaseHistoryQuery task;

    public SkuPurchaseListener(PurchaseHistoryQuery purchaseHistoryQuery) {
        this.task = purchaseHistoryQuery;
    }

    @Override
    public final void a(j_2 billingResult, ArrayList arrayList) {
        int responseCode = billingResult.a;
        this.task.listener.a(billingResult, arrayList);
        // If isNotEmpty is false, the previous cache is kept. The listener has already been called
        // even when the result code is an error.
        if (StoreHelperAppUtils.isNotEmpty(arrayList)) {
            if (TextUtils.equals(this.task.skuType, "inapp")) {
                synchronized (this.task.billingManager.inappPurchases) {
                    this.task.billingManager.inappPurchases.clear();
                    this.task.billingManager.inappPurchases.addAll(arrayList);
                }
            }
            if (TextUtils.equals(this.task.skuType, "subs")) {
                synchronized (this.task.billingManager.subsPurchases) {
                    this.task.billingManager.subsPurchases.clear();
                    this.task.billingManager.subsPurchases.addAll(arrayList);
                }
            }
        }
    }
}
