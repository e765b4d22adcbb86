/*
 * Wraps one billing client for an activity. The constructor builds the client with this manager as
 * an argument and immediately starts a connection, passing a DelayedTask bound to this manager.
 * Purchase results go through handlePurchases, which checks each signature with StoreHelper,
 * acknowledges verified purchases not yet acknowledged, adds them to the shared purchases list and
 * hands that list to the listener. onPurchasesQueried runs the same path and can also set
 * preference flags and show a status toast. The cached detail and purchase lists are filled by the
 * query tasks in this package and read by PurchaseFlowTask. endConnection shuts the client down
 * and sets billingClient to null.
 */
package app.billing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.j0_2;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.l0_2;
import com.android.billingclient.api.l_2;
import com.android.billingclient.api.m0_2;
import com.android.billingclient.api.o0_2;
import com.android.billingclient.api.r0_2;
import com.android.billingclient.api.s0_2;
import com.android.billingclient.api.s_2;
import com.android.billingclient.api.v0;
import com.google.android.gms.internal.play_billing.zzb;
import com.welrovan.oreo.R;
import com.oreo.launcher.setting.LauncherPrefs;

import app.helpers.DelayedTask;
import f0.AcknowledgeCallback;
import v3.StoreHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public final class BillingManager {
    public final Activity activity;
    /**
     * Set to null by endConnection. onPurchasesQueried and acknowledgePurchase check for null, but
     * startConnection and the task classes use it directly.
     */
    public com.android.billingclient.api.b billingClient;
    public boolean connected;
    /**
     * Cached product details for one-time products, searched by product id in PurchaseFlowTask.
     */
    public final ArrayList inappDetails;
    public final ArrayList inappPurchases;
    /**
     * Appended to on every successful handlePurchases call and passed whole to the listener, so it
     * also holds verified purchases from earlier calls.
     */
    public final ArrayList purchases = new ArrayList();
    public final PurchasesUpdatedListener purchaseListener;
    /**
     * Read only by onPurchasesQueried, and it guards both the preference updates and the toast.
     */
    public boolean showToast;
    /**
     * Cached subscription product details, replaced wholesale by PurchaseResultHandler and read by
     * PurchaseFlowTask.
     */
    public final ArrayList subsDetails;
    /**
     * Cached subscription SKU entries, replaced under their own lock by SkuPurchaseListener and
     * searched under the same lock by PurchaseFlowTask.
     */
    public final ArrayList subsPurchases;

    /**
     * Rejects a null activity before the client is built. The connection then starts at once, so
     * construction alone begins binding.
     */
    public BillingManager(Activity activity, PurchasesUpdatedListener purchasesUpdatedListener) {
        new ArrayList();
        this.inappDetails = new ArrayList();
        this.subsDetails = new ArrayList();
        this.inappPurchases = new ArrayList();
        this.subsPurchases = new ArrayList();
        this.activity = activity;
        this.purchaseListener = purchasesUpdatedListener;
        l_2 clientParams = new l_2(0);
        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        this.billingClient = new com.android.billingclient.api.b(clientParams, activity, this);
        startConnection(new DelayedTask(this, 11));
    }

    // Handles a purchases query result and, if requested, shows the prime status toast
    public static void onPurchasesQueried(BillingManager billingManager, j_2 billingResult, List list) {
        // A closed client or a nonzero response code drops the result without notifying anyone.
        // Otherwise the purchases go through handlePurchases first.
        if (billingManager.billingClient == null || billingResult.a != 0) {
            int responseCode = billingResult.a;
            return;
        }
        billingManager.handlePurchases(billingResult, list);
        if (billingManager.showToast) {
            Activity activity = billingManager.activity;
            if (activity != null) {
                // Starts as the not-prime message and is replaced only when a qualifying purchase
                // carries the one-time product id.
                Toast toast = Toast.makeText(activity, R.string.prime_user_no_prime, 1);
                int i = 0;
                while (true) {
                    if (i >= list.size()) {
                        break;
                    }
                    s_2 purchase = (s_2) list.get(i);
                    // A purchase qualifies when its state is not 4, it counts as acknowledged (a
                    // missing flag counts as true) and its signature verifies. Example: state 1,
                    // acknowledged true, a valid signature and a product list containing the
                    // one-time id sets is_purchased and ends the loop.
                    if (purchase.c.optInt("purchaseState", 1) != 4 && purchase.c.optBoolean("acknowledged", true) && isSignatureValid(purchase)) {
                        if (purchase.a().contains("oreo_o_prime_key")) {
                            LauncherPrefs.putBoolean(activity, "is_purchased", true);
                            toast = Toast.makeText(activity, R.string.prime_user, 1);
                            break;
                        } else if (purchase.a().contains("o_launcher_subs_per_year")) {
                            LauncherPrefs.putBoolean(activity, "is_sub_user", true);
                            Toast.makeText(activity, R.string.prime_user, 1).show();
                        }
                    }
                    i++;
                }
                toast.show();
            }
        }
    }

    /**
     * Acts only when the client exists and its b() check passes. The finally block sets state 3
     * even if a teardown step throws, and startConnection treats state 3 as closed and not
     * reusable.
     */
    public final void endConnection() {
        com.android.billingclient.api.b client = this.billingClient;
        if (client != null && client.b()) {
            client.m(m0_2.c(12));
            try {
                if (client.d != null) {
                    s0_2 receivers = client.d;
                    r0_2 firstReceiver = (r0_2) receivers.e;
                    Context context = (Context) receivers.b;
                    firstReceiver.b(context);
                    ((r0_2) receivers.f).b(context);
                }
                if (client.h != null) {
                    l0_2 connection = client.h;
                    Object lock = connection.a;
                    synchronized (lock) {
                        connection.c = null;
                        connection.b = true;
                    }
                }
                if (client.h != null && client.g != null) {
                    zzb.zzj("BillingClient", "Unbinding from service.");
                    client.e.unbindService(client.h);
                    client.h = null;
                }
                client.g = null;
                ExecutorService service = client.B;
                if (service != null) {
                    service.shutdownNow();
                    client.B = null;
                }
            } catch (Exception e) {
                zzb.zzl("BillingClient", "There was an exception while ending connection!", e);
            } finally {
                client.a = 3;
            }
            // After this, onPurchasesQueried and acknowledgePurchase return early because they
            // check for null.
            this.billingClient = null;
        }
    }

    /**
     * Nonzero results are ignored entirely and the listener is not called. A purchase whose
     * signature check fails or throws is skipped. A null list still notifies the listener with the
     * list accumulated so far.
     */
    public final void handlePurchases(j_2 billingResult, List list) {
        if (billingResult.a == 0) {
            ArrayList arrayList = this.purchases;
            if (list != null) {
                for (s_2 purchase : (List<s_2>) list) {
                    String purchaseData = purchase.a;
                    String signature = purchase.b;
                    boolean verified = false;
                    try {
                        verified = StoreHelper.verifyPurchase(purchaseData, signature);
                    } catch (IOException e) {
                        Log.e("BillingManager", "Got an exception trying to validate a purchase: " + e);
                    }
                    if (!verified) {
                        purchase.toString();
                        continue;
                    }
                    JSONObject jSONObject = purchase.c;
                    // Only a purchase whose state is not 4 and whose flag is explicitly false gets
                    // acknowledged. A missing flag counts as already acknowledged.
                    if (jSONObject.optInt("purchaseState", 1) != 4 && !jSONObject.optBoolean("acknowledged", true)) {
                        // optString returns an empty string rather than null when both keys are
                        // missing, and acknowledgePurchase reports that case through its
                        // empty-token check.
                        acknowledgePurchase(jSONObject.optString("token", jSONObject.optString("purchaseToken")));
                    }
                    purchase.toString();
                    arrayList.add(purchase);
                }
            }
            this.purchaseListener.onPurchasesUpdated(arrayList);
        }
    }

    /**
     * stateListener wraps this manager and the runnable. It is called directly in every outcome
     * except a successful bind, where it is only handed to the new connection object.
     */
    public final void startConnection(Runnable runnable) {
        com.android.billingclient.api.b client = this.billingClient;
        com.android.billingclient.api.d stateListener = new com.android.billingclient.api.d(6, this, runnable);
        if (client.b()) {
            zzb.zzj("BillingClient", "Service connection is valid. No need to re-initialize.");
            client.m(m0_2.c(6));
            j_2 billingResult = o0_2.k;
            stateListener.c(billingResult);
            return;
        }
        // A client in state 1 is already connecting and one in state 3 was ended. Both report an
        // error result and return without binding.
        if (client.a == 1) {
            zzb.zzk("BillingClient", "Client is already in the process of connecting to billing service.");
            j_2 billingResult2 = o0_2.d;
            client.l(m0_2.a(37, 6, billingResult2));
            stateListener.c(billingResult2);
            return;
        }
        if (client.a == 3) {
            zzb.zzk("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            j_2 billingResult3 = o0_2.l;
            client.l(m0_2.a(38, 6, billingResult3));
            stateListener.c(billingResult3);
            return;
        }
        // The state is set to connecting before binding, so a reentrant call takes the state-1
        // branch.
        client.a = 1;
        zzb.zzj("BillingClient", "Starting in-app billing setup.");
        client.h = new l0_2(client, stateListener);
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        // i holds the reason code reported on failure: 39 if the bind is refused, 40 if the
        // service is from another package or has no name, 41 if nothing resolves. It stays 1 when
        // the first match has no serviceInfo.
        int i = 1;
        List<ResolveInfo> listQueryIntentServices = client.e.getPackageManager().queryIntentServices(intent, 0);
        if (listQueryIntentServices != null && !listQueryIntentServices.isEmpty()) {
            ServiceInfo serviceInfo = listQueryIntentServices.get(0).serviceInfo;
            if (serviceInfo != null) {
                String packageName = serviceInfo.packageName;
                String name = serviceInfo.name;
                if ("com.android.vending".equals(packageName) && name != null) {
                    ComponentName componentName = new ComponentName(packageName, name);
                    Intent intent2 = new Intent(intent);
                    intent2.setComponent(componentName);
                    intent2.putExtra("playBillingLibraryVersion", client.b);
                    if (client.e.bindService(intent2, client.h, 1)) {
                        zzb.zzj("BillingClient", "Service was bonded successfully.");
                        return;
                    }
                    zzb.zzk("BillingClient", "Connection to Billing service is blocked.");
                    i = 39;
                } else {
                    zzb.zzk("BillingClient", "The device doesn't have valid Play Store.");
                    i = 40;
                }
            }
        } else {
            i = 41;
        }
        // Every failure path resets the state to 0, so a later call may try to connect again.
        client.a = 0;
        zzb.zzj("BillingClient", "Billing service unavailable on device.");
        j_2 billingResult4 = o0_2.c;
        client.l(m0_2.a(i, 6, billingResult4));
        stateListener.c(billingResult4);
    }

    /**
     * Same verification as handlePurchases, except that an IOException counts as invalid.
     */
    private static boolean isSignatureValid(s_2 purchase) {
        try {
            return StoreHelper.verifyPurchase(purchase.a, purchase.b);
        } catch (IOException e) {
            Log.e("BillingManager", "Got an exception trying to validate a purchase: " + e);
            return false;
        }
    }

    /**
     * A null token throws. Each later guard returns early: a missing client returns silently,
     * while b() false, an empty token and n false each log a coded error. The request itself runs
     * with a 30000 ms timeout, and a null return from k is reported with code 25.
     */
    private void acknowledgePurchase(String purchaseToken) {
        if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        a_2 acknowledgeParams = new a_2();
        acknowledgeParams.a = purchaseToken;
        com.android.billingclient.api.b client = this.billingClient;
        if (client == null) {
            return;
        }
        AcknowledgeCallback callback = new AcknowledgeCallback(false);
        if (!client.b()) {
            client.l(m0_2.a(2, 3, o0_2.l));
            return;
        }
        if (TextUtils.isEmpty(acknowledgeParams.a)) {
            zzb.zzk("BillingClient", "Please provide a valid purchase token.");
            client.l(m0_2.a(26, 3, o0_2.i));
            return;
        }
        if (!client.n) {
            client.l(m0_2.a(27, 3, o0_2.b));
            return;
        }
        if (client.k(new j0_2(client, acknowledgeParams, callback, 1), 30000L, new v0(0, client, callback), client.g()) == null) {
            client.l(m0_2.a(25, 3, client.i()));
        }
    }
}
