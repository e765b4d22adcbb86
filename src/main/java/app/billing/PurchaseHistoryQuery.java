/*
 * Asks the client for SKU details of the given ids, always with the type "subs", working from a
 * copy of the id list. The results go to a SkuPurchaseListener, which passes them to the caller's
 * listener and refreshes the manager's cached subscription entries.
 */
package app.billing;

import com.android.billingclient.api.a0_2;
import com.android.billingclient.api.b0_2;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseHistoryQuery implements Runnable {
    public final BillingManager billingManager;
    public final b0_2 listener;
    public final List skus;
    public final String skuType = "subs";

    public PurchaseHistoryQuery(BillingManager billingManager, ArrayList skus, b0_2 listener) {
        this.billingManager = billingManager;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public final void run() {
        ArrayList arrayList = new ArrayList(this.skus);
        com.android.billingclient.api.b billingClient = this.billingManager.billingClient;
        String str = this.skuType;
        // skuType is a final field set to "subs", so this throw cannot happen for this class.
        if (str == null) {
            throw new IllegalArgumentException("SKU type must be set");
        }
        a0_2 params = new a0_2();
        params.a = str;
        params.b = arrayList;
        billingClient.f(params, new SkuPurchaseListener(this));
    }
}
