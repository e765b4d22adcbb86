/*
 * Starts a purchase for one product id and type through a BillingManager's client. When the
 * feature check at the top returns 0, it uses product details. If neither cached details list has
 * entries, it queries details for this one product and leaves the launch to a BillingCallback;
 * otherwise it launches from the matching cached entry. When the check fails, it uses SKU entries.
 * It launches from a cached entry if one matches, or else queries SKU details and lets
 * PurchaseResultHandler launch. Any nonzero launch result sends a purchase-failed broadcast
 * limited to the app's package.
 */
package app.billing;

import android.content.Intent;
import android.text.TextUtils;

import com.android.billingclient.api.a0_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.d;
import com.android.billingclient.api.p_2;
import com.android.billingclient.api.q_2;
import com.android.billingclient.api.u_2;
import com.android.billingclient.api.w_2;
import com.android.billingclient.api.z_2;

import c7.BillingCallback;
import q4.ParamsBuilder;
import util.StoreHelperAppUtils;

import java.util.ArrayList;

public final class PurchaseFlowTask implements Runnable {
    public final BillingManager billingManager;
    public final String sku;
    public final String skuType;

    public PurchaseFlowTask(BillingManager billingManager, String sku, String skuType) {
        this.billingManager = billingManager;
        this.sku = sku;
        this.skuType = skuType;
    }

    @Override
    public final void run() {
        c_2 flowParamsBuilder = new c_2();
        // Result code 0 selects the product-details path, and any other code selects the SKU path
        // below.
        boolean featureSupported = this.billingManager.billingClient.a("fff").a == 0;
        BillingManager billingManager = this.billingManager;
        if (featureSupported) {
            // No cached product details yet: query them first and launch from the callback
            if (billingManager.inappDetails.isEmpty() && this.billingManager.subsDetails.isEmpty()) {
                ArrayList arrayList = new ArrayList();
                u_2 product = new u_2(0);
                // Any type other than exactly "inapp", null included, is queried as "subs".
                product.c = TextUtils.equals("inapp", this.skuType) ? "inapp" : "subs";
                product.b = this.sku;
                arrayList.add(product.a());
                ParamsBuilder paramsBuilder = new ParamsBuilder(3);
                paramsBuilder.setProductList(arrayList);
                w_2 queryParams = new w_2(paramsBuilder);
                this.billingManager.billingClient.d(queryParams, new BillingCallback(this, flowParamsBuilder, 8, false));
                return;
            }
            // The list is chosen by type and searched for the first entry with the same product
            // id. If nothing matches, flowParamsBuilder.a stays unset and the launch below is
            // tried anyway.
            if (TextUtils.equals(this.skuType, "inapp")) {
                for (int i = 0; i < this.billingManager.inappDetails.size(); i++) {
                    q_2 productDetails = (q_2) this.billingManager.inappDetails.get(i);
                    String sku = productDetails.c;
                    if (TextUtils.equals(this.sku, sku)) {
                        ArrayList arrayList2 = new ArrayList();
                        d productParams = new d(0);
                        productParams.f(productDetails);
                        productDetails.toString();
                        arrayList2.add(productParams.b());
                        flowParamsBuilder.a = new ArrayList(arrayList2);
                        break;
                    }
                }
            } else {
                for (int i = 0; i < this.billingManager.subsDetails.size(); i++) {
                    q_2 productDetails2 = (q_2) this.billingManager.subsDetails.get(i);
                    String sku2 = productDetails2.c;
                    if (TextUtils.equals(this.sku, sku2)) {
                        ArrayList arrayList3 = new ArrayList();
                        d productParams2 = new d(0);
                        productParams2.f(productDetails2);
                        // A subscription uses the first offer's token, and an empty token throws.
                        // A product with no offers is launched without a token.
                        if (StoreHelperAppUtils.isNotEmpty(productDetails2.h)) {
                            String offerToken = ((p_2) productDetails2.h.get(0)).a;
                            if (TextUtils.isEmpty(offerToken)) {
                                throw new IllegalArgumentException("offerToken can not be empty");
                            }
                            productParams2.c = offerToken;
                        }
                        productDetails2.toString();
                        arrayList3.add(productParams2.b());
                        flowParamsBuilder.a = new ArrayList(arrayList3);
                        break;
                    }
                }
            }
            // Only a nonzero launch result triggers the failure broadcast. Zero returns with
            // nothing more done here.
            if (billingManager.billingClient.c(this.billingManager.activity, flowParamsBuilder.f()).a != 0) {
                Intent intentSend = new Intent("com.welrovan.oreo.SEND_PURCHASE_FAIL_INTENT").setPackage("com.welrovan.oreo");
                this.billingManager.activity.sendBroadcast(intentSend);
                return;
            }
            return;
        }
        z_2 skuDetails = null;
        // Only one cache is searched: subsPurchases when it has entries, otherwise inappPurchases,
        // whatever the task's type. A miss in the searched cache falls through to the query at the
        // end.
        if (billingManager.subsPurchases.size() <= 0) {
            if (this.billingManager.inappPurchases.size() > 0) {
                // Searched under the list's own lock, the same lock SkuPurchaseListener holds
                // while it replaces the contents.
                synchronized (this.billingManager.inappPurchases) {
                    int i = 0;
                    while (true) {
                        if (i < this.billingManager.inappPurchases.size()) {
                            if (TextUtils.equals(this.sku, ((z_2) this.billingManager.inappPurchases.get(i)).a())) {
                                skuDetails = (z_2) this.billingManager.inappPurchases.get(i);
                                break;
                            }
                            i++;
                        } else {
                            break;
                        }
                    }
                }
                if (skuDetails != null) {
                    ArrayList arrayList4 = new ArrayList();
                    arrayList4.add(skuDetails);
                    flowParamsBuilder.b = arrayList4;
                    if (this.billingManager.billingClient.c(this.billingManager.activity, flowParamsBuilder.f()).a != 0) {
                        Intent intentSend2 = new Intent("com.welrovan.oreo.SEND_PURCHASE_FAIL_INTENT").setPackage("com.welrovan.oreo");
                        this.billingManager.activity.sendBroadcast(intentSend2);
                        return;
                    }
                    return;
                }
            }
        } else {
            synchronized (billingManager.subsPurchases) {
                int i = 0;
                while (true) {
                    if (i < this.billingManager.subsPurchases.size()) {
                        if (TextUtils.equals(this.sku, ((z_2) this.billingManager.subsPurchases.get(i)).a())) {
                            skuDetails = (z_2) this.billingManager.subsPurchases.get(i);
                            break;
                        }
                        i++;
                    } else {
                        break;
                    }
                }
            }
            if (skuDetails != null) {
                ArrayList arrayList5 = new ArrayList();
                arrayList5.add(skuDetails);
                flowParamsBuilder.b = arrayList5;
                if (this.billingManager.billingClient.c(this.billingManager.activity, flowParamsBuilder.f()).a != 0) {
                    Intent intentSend3 = new Intent("com.welrovan.oreo.SEND_PURCHASE_FAIL_INTENT").setPackage("com.welrovan.oreo");
                    this.billingManager.activity.sendBroadcast(intentSend3);
                    return;
                }
                return;
            }
        }
        // Not cached: query the SKU details and launch from the callback
        ArrayList arrayList6 = new ArrayList();
        arrayList6.add(this.sku);
        ArrayList skuList = new ArrayList(arrayList6);
        String skuType = this.skuType;
        com.android.billingclient.api.b billingClient = this.billingManager.billingClient;
        // A null type throws here before any request is sent. The product-details path instead
        // maps null to "subs".
        if (skuType == null) {
            throw new IllegalArgumentException("SKU type must be set");
        }
        a0_2 params = new a0_2();
        params.a = skuType;
        params.b = skuList;
        // The handler gets this task back and launches only if the first returned SKU matches
        // this.sku.
        billingClient.f(params, new PurchaseResultHandler(this));
    }
}
