/*
 * Runs when product details come back for a PurchaseFlowTask. It finds the entry whose c matches
 * the task's sku, builds a one-item parameter list on the shared flowParamsBuilder, and starts the
 * flow through the task's BillingManager. Every failure ends in the single broadcast at the
 * bottom: a nonzero billingResult.a, no matching entry, no billingClient, or a nonzero launch
 * result.
 */
package c7;

import android.content.Intent;
import android.text.TextUtils;

import com.android.billingclient.api.c_2;
import com.android.billingclient.api.d;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.q_2;
import com.android.billingclient.api.r_2;

import app.billing.BillingManager;
import app.billing.PurchaseFlowTask;
import util.StoreHelperAppUtils;

import java.util.ArrayList;

/**
 * Launches a PurchaseFlowTask's purchase from freshly queried product details. No details for the
 * SKU, or a launch that fails, broadcasts the purchase failure to the app's own package.
 */
public final class BillingCallback implements r_2 {
    public final PurchaseFlowTask task;
    public final c_2 flowParamsBuilder;

    public BillingCallback(PurchaseFlowTask task, c_2 flowParamsBuilder, int kind, boolean flag) {
        this.task = task;
        this.flowParamsBuilder = flowParamsBuilder;
    }

    @Override
    public final void c(j_2 billingResult, ArrayList productDetailsList) {
        BillingManager billingManager = this.task.billingManager;
        q_2 productDetails = null;
        // Only a 0 in billingResult.a lets the list be searched; otherwise productDetails stays
        // null and the broadcast follows.
        if (billingResult.a == 0) {
            for (Object item : productDetailsList) {
                // TextUtils.equals also matches two nulls, and the first matching entry wins.
                if (TextUtils.equals(this.task.sku, ((q_2) item).c)) {
                    productDetails = (q_2) item;
                    break;
                }
            }
        }
        if (productDetails != null && billingManager.billingClient != null) {
            d productParams = new d(0);
            productParams.f(productDetails);
            // The first entry's a is copied onto the parameters only when
            // StoreHelperAppUtils.isNotEmpty accepts h; otherwise c is left unset.
            if (StoreHelperAppUtils.isNotEmpty(productDetails.h)) {
                productParams.c = productDetails.h.get(0).a;
            }
            ArrayList params = new ArrayList();
            params.add(productParams.b());
            this.flowParamsBuilder.a = params;
            // Returning here is the only path that skips the failure broadcast.
            if (billingManager.billingClient.c(billingManager.activity, this.flowParamsBuilder.f()).a == 0) {
                return;
            }
        }
        billingManager.activity.sendBroadcast(new Intent("com.welrovan.oreo.SEND_PURCHASE_FAIL_INTENT").setPackage("com.welrovan.oreo"));
    }
}
