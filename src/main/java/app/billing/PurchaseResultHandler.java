/*
 * One callback serves two tasks, and its Runnable is cast to whichever task created it. a()
 * handles PurchaseFlowTask's SKU-details query and c() handles QueryPurchasesTask's subscription
 * product-details query. Reaching a method through the other task fails the cast.
 */
package app.billing;

import android.content.Intent;
import android.text.TextUtils;

import com.android.billingclient.api.b0_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.h_2;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.r_2;
import com.android.billingclient.api.z_2;

import java.util.ArrayList;

public final class PurchaseResultHandler implements r_2, b0_2 {
    public final Runnable retryAction;

    public PurchaseResultHandler(Runnable runnable) {
        this.retryAction = runnable;
    }

    @Override
    public void a(j_2 billingResult, ArrayList arrayList) {
        int responseCode = billingResult.a;
        PurchaseFlowTask flow = (PurchaseFlowTask) this.retryAction;
        // Fails with the broadcast unless the result is 0 and the first returned entry has exactly
        // the requested id. Only that first entry is checked, so requesting X and getting back [Y,
        // X] still fails.
        if (responseCode != 0 || arrayList == null || arrayList.size() <= 0 || !TextUtils.equals(flow.sku, ((z_2) arrayList.get(0)).a())) {
            Intent intentSend = new Intent("com.welrovan.oreo.SEND_PURCHASE_FAIL_INTENT").setPackage("com.welrovan.oreo");
            flow.billingManager.activity.sendBroadcast(intentSend);
            return;
        }
        c_2 flowParamsBuilder = new c_2();
        ArrayList arrayList2 = new ArrayList();
        arrayList2.add((z_2) arrayList.get(0));
        flowParamsBuilder.b = arrayList2;
        h_2 flowParams = flowParamsBuilder.f();
        BillingManager billingManager = flow.billingManager;
        if (billingManager.billingClient.c(billingManager.activity, flowParams).a != 0) {
            Intent intentSend2 = new Intent("com.welrovan.oreo.SEND_PURCHASE_FAIL_INTENT").setPackage("com.welrovan.oreo");
            flow.billingManager.activity.sendBroadcast(intentSend2);
        }
    }

    @Override
    public void c(j_2 billingResult, ArrayList arrayList) {
        int responseCode = billingResult.a;
        // A null list throws here, before the cache is touched.
        arrayList.size();
        // The cached subscription details are replaced whatever the result code. The task's
        // listener then gets the same result and list.
        synchronized (((QueryPurchasesTask) this.retryAction).billingManager.subsDetails) {
            ((QueryPurchasesTask) this.retryAction).billingManager.subsDetails.clear();
            ((QueryPurchasesTask) this.retryAction).billingManager.subsDetails.addAll(arrayList);
        }
        ((QueryPurchasesTask) this.retryAction).listener.c(billingResult, arrayList);
    }
}
