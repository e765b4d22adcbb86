/*
 * Queries product details for two id lists as separate requests. One-time ids are sent whenever
 * their list is nonempty. Subscription ids are sent only when their list is nonempty and the
 * client's "subscriptions" feature check returns 0. Each request gets its own callback: the
 * one-time result goes to a y_2 built with this task, and the subscription result goes to
 * PurchaseResultHandler, which refreshes subsDetails and notifies the listener.
 */
package app.billing;

import com.android.billingclient.api.r_2;
import com.android.billingclient.api.u_2;
import com.android.billingclient.api.w_2;
import com.android.billingclient.api.y_2;

import q4.ParamsBuilder;

import java.util.ArrayList;
import java.util.List;

public final class QueryPurchasesTask implements Runnable {
    public final BillingManager billingManager;
    public final List inappSkus;
    public final r_2 listener;
    public final List subsSkus;

    public QueryPurchasesTask(BillingManager billingManager, ArrayList inappSkus, r_2 listener, ArrayList subsSkus) {
        this.billingManager = billingManager;
        this.inappSkus = inappSkus;
        this.listener = listener;
        this.subsSkus = subsSkus;
    }

    @Override
    public final void run() {
        List list = this.inappSkus;
        boolean isEmpty = list.isEmpty();
        BillingManager billingManager = this.billingManager;
        if (!isEmpty) {
            ArrayList arrayList = new ArrayList();
            // Each id becomes its own "inapp" product entry, and all of them go in one request.
            for (int i = 0; i < list.size(); i++) {
                u_2 product = new u_2(0);
                product.c = "inapp";
                product.b = (String) list.get(i);
                arrayList.add(product.a());
            }
            ParamsBuilder paramsBuilder = new ParamsBuilder(3);
            paramsBuilder.setProductList(arrayList);
            w_2 queryParams = new w_2(paramsBuilder);
            billingManager.billingClient.d(queryParams, new y_2(this, 9));
        }
        List list2 = this.subsSkus;
        // When the list is empty or the check fails, no subscription request is sent and this task
        // never reaches the listener through PurchaseResultHandler.
        if (!list2.isEmpty() && billingManager.billingClient.a("subscriptions").a == 0) {
            ArrayList arrayList2 = new ArrayList();
            for (int j = 0; j < list2.size(); j++) {
                u_2 subsProduct = new u_2(0);
                subsProduct.c = "subs";
                subsProduct.b = (String) list2.get(j);
                arrayList2.add(subsProduct.a());
            }
            ParamsBuilder subsParamsBuilder = new ParamsBuilder(3);
            subsParamsBuilder.setProductList(arrayList2);
            w_2 subsQueryParams = new w_2(subsParamsBuilder);
            billingManager.billingClient.d(subsQueryParams, new PurchaseResultHandler(this));
        }
    }
}
