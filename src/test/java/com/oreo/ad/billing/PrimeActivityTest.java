/*
 * Tests for the prime upgrade screen, its billing manager, the upgrade popup and the billing proxy
 * activity. open() sets the screen up and then runs 10 ms of main-looper time, so anything posted
 * during setup has run before assertions. Purchases and product details are built from JSON
 * strings and handed straight to the handlers the screen uses. Results are read from views,
 * toasts, started intents and tagged log lines. StoreHelper.lastRatingTime is static, so it is
 * reset before every test to keep the rating test from leaking into others.
 */
package com.oreo.ad.billing;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillingManager;
import app.billing.PurchaseResultHandler;
import app.billing.QueryPurchasesTask;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.q_2;
import com.android.billingclient.api.s_2;
import com.welrovan.oreo.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import v3.StoreHelper;

import static com.oreo.ad.billing.PrimeActivity.PRIME_KEY;
import static com.oreo.ad.billing.PrimeActivity.SUBS_KEY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrimeActivityTest {
    /**
     * A single result object, reused as the first argument wherever a handler below takes one.
     */
    static final j_2 OK = new j_2(0, "");
    final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        StoreHelper.lastRatingTime = 0;
    }

    /**
     * Advances the paused main looper's clock by millis and runs every task due by then. This
     * includes delayed ones, such as the 10 s buy timeout counted by timeoutEvents.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static PrimeActivity open() {
        PrimeActivity activity = Robolectric.buildActivity(PrimeActivity.class).setup().get();
        idle(10);
        return activity;
    }

    /**
     * Expects id to name a TextView in the activity. A missing view makes the cast yield null and
     * getText throw.
     */
    String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads prime status through the static isPrimeUser with the application context, so the check
     * does not depend on one activity instance.
     */
    void assertNotPrime() {
        assertFalse(PrimeActivity.isPrimeUser(context));
    }

    /**
     * Raw ArrayList, so one helper can build lists of purchases, product details or SKUs for
     * handlers with different parameter types. The items are copied into a new ArrayList because
     * Arrays.asList is fixed-size.
     */
    static ArrayList list(Object... items) {
        return new ArrayList(Arrays.asList(items));
    }

    static s_2 purchase(String sku, int state, boolean acknowledged) throws Exception {
        // The JSON carries only productId, purchaseState and acknowledged, and the second argument
        // is the same fixed string for every purchase. Tests vary state and acknowledged to build
        // purchases the screen must not treat as prime.
        return new s_2("{\"productId\":\"" + sku + "\",\"purchaseState\":" + state + ",\"acknowledged\":" + acknowledged + "}", "c2ln");
    }

    /**
     * Counts log lines under the analytics tag whose message is exactly the buy-timeout event.
     * Tests use it to require that this event fired once or not at all.
     */
    static int timeoutEvents() {
        return (int) ShadowLog.getLogsForTag("MobclickAgent").stream()
                .filter(l -> l.msg.equals("click_pay_not_show_gpui_10s_timeout")).count();
    }

    @Test
    public void openingConnectsAndShowsNotPrime() {
        PrimeActivity activity = open();
        assertTrue(activity.billingManager.connected);
        assertEquals(context.getString(R.string.prime_user_no_prime), text(activity, R.id.prime_status));
        assertNotPrime();
    }

    @Test
    public void restoreToastsNotPrime() {
        PrimeActivity activity = open();
        // A restore with nothing purchased must report not prime as a toast. The 10 ms idle lets
        // the posted restore work finish before the toast is read.
        activity.findViewById(R.id.prime_restore).performClick();
        idle(10);
        assertEquals(context.getString(R.string.prime_user_no_prime), ShadowToast.getTextOfLatestToast());
        assertNotPrime();
    }

    @Test
    public void pricesShowWhatComesBack() throws Exception {
        PrimeActivity activity = open();
        assertEquals(context.getString(R.string.prime_price_unavailable), text(activity, R.id.prime_inapp_price));
        assertEquals(context.getString(R.string.prime_price_unavailable), text(activity, R.id.prime_subs_price));
        // The result handler is driven directly, wrapped around a query task for the subscription
        // SKU. It gets one details JSON whose first offer's first pricing phase has formattedPrice
        // $9.99. That price must replace the unavailable text in the subscription label and be
        // kept as the single subsDetails entry.
        QueryPurchasesTask task = new QueryPurchasesTask(activity.billingManager, new ArrayList(), activity, list(SUBS_KEY));
        new PurchaseResultHandler(task).c(OK, list(new q_2("{\"productId\":\"" + SUBS_KEY
                + "\",\"subscriptionOfferDetails\":[{\"offerToken\":\"o\",\"pricingPhases\":[{\"formattedPrice\":\"$9.99\"}]}]}")));
        assertEquals("$9.99", text(activity, R.id.prime_subs_price));
        assertEquals(1, activity.billingManager.subsDetails.size());
    }

    @Test
    public void buyFailsAndTellsUser() {
        PrimeActivity activity = open();
        // With no product details loaded, the click marks a payment pending at once. Within 10 ms
        // it must fail, clear the pending state and toast the failure. Idling a further 10 s then
        // proves no timeout event is logged after pending was cleared.
        activity.findViewById(R.id.prime_buy).performClick();
        assertTrue(activity.isPayPending());
        idle(10);
        assertFalse(activity.isPayPending());
        assertEquals(context.getString(R.string.prime_purchase_failed), ShadowToast.getTextOfLatestToast());
        idle(10000);
        assertEquals(0, timeoutEvents());
        assertNotPrime();
    }

    @Test
    public void buySearchesTheDetailsOfItsOwnTypeAndLogsTimeout() throws Exception {
        PrimeActivity activity = open();
        // Only an in-app details entry exists. Subscribing finds nothing of its own type and fails
        // with the only toast. Buying finds the entry, shows no further toast and stays pending.
        // With no purchase result arriving, exactly one timeout event is logged after 10 s.
        activity.billingManager.inappDetails.add(new q_2("{\"productId\":\"" + PRIME_KEY + "\"}"));
        activity.findViewById(R.id.prime_subscribe).performClick();
        idle(10);
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(activity.isPayPending());
        activity.findViewById(R.id.prime_buy).performClick();
        idle(10);
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(activity.isPayPending());
        idle(10000);
        assertEquals(1, timeoutEvents());
        assertNotPrime();
    }

    @Test
    public void closingEndsTheConnection() {
        ActivityController<PrimeActivity> controller = Robolectric.buildActivity(PrimeActivity.class).setup();
        PrimeActivity activity = controller.get();
        // The client is held before closing because destroy clears billingManager.billingClient.
        // Its a field is expected to read 3 afterwards.
        com.android.billingclient.api.b client = activity.billingManager.billingClient;
        activity.findViewById(R.id.prime_close).performClick();
        controller.pause().stop().destroy();
        assertNull(activity.billingManager.billingClient);
        assertEquals(3, client.a);
    }

    @Test
    public void rateOpensStoreAndLaterOnlyCloses() {
        PrimeActivity activity = open();
        // Confirming the rate dialog must start a store view intent for this app, record a rating
        // time and dismiss the dialog. Choosing later on a second dialog must start nothing,
        // dismiss it and log the later event.
        activity.findViewById(R.id.prime_rate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.upgrade_dialog_ok).performClick();
        assertEquals("market://details?id=com.welrovan.oreo", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(StoreHelper.lastRatingTime > 0);
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.prime_rate).performClick();
        Dialog later = ShadowDialog.getLatestDialog();
        later.findViewById(R.id.upgrade_dialog_later).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(later.isShowing());
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream()
                .anyMatch(l -> l.msg.equals("new_rating_free_prime_other_time_p later")));
    }

    @Test
    public void upgradePopupButtons() {
        UpgradePrimeDialogActivity popup = Robolectric.buildActivity(UpgradePrimeDialogActivity.class).setup().get();
        // Ticking the checkbox before upgrading must store no_show_popup_prime in the
        // launcher_extra_pre_name preferences. The second popup checks that the close button alone
        // also finishes it.
        popup.noShowCheckBox.setChecked(true);
        popup.findViewById(R.id.upgrade_prime_upgrade).performClick();
        assertEquals(PrimeActivity.class.getName(), shadowOf(popup).getNextStartedActivity().getComponent().getClassName());
        assertTrue(context.getSharedPreferences("launcher_extra_pre_name", 0).getBoolean("no_show_popup_prime", false));
        popup.findViewById(R.id.upgrade_prime_later).performClick();
        assertTrue(popup.isFinishing());

        UpgradePrimeDialogActivity closed = Robolectric.buildActivity(UpgradePrimeDialogActivity.class).setup().get();
        closed.findViewById(R.id.upgrade_prime_close).performClick();
        assertTrue(closed.isFinishing());
    }

    @Test
    public void benefitsListShowsRows() {
        PrimeActivity activity = open();
        RecyclerView benefits = activity.findViewById(R.id.prime_benefits);
        // measure(0, 0) passes unspecified specs. The explicit 1000 × 2000 layout then gives the
        // RecyclerView room to create all four benefit rows, so getChildCount sees them.
        benefits.measure(0, 0);
        benefits.layout(0, 0, 1000, 2000);
        assertEquals(4, benefits.getChildCount());
        assertEquals("No ads", ((TextView) benefits.getChildAt(0)).getText().toString());
    }

    @Test
    public void boundServiceWithoutSetupAnswerTimesOut() {
        PrimeActivity activity = open();
        // Registers a bindable billing service in the shadow package manager. bindService is
        // answered with a plain Binder that implements no service methods.
        ComponentName play = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        packageManager.addServiceIfNotPresent(play);
        packageManager.addIntentFilterForService(play, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(play, new Binder());
        com.android.billingclient.api.b client = activity.billingManager.billingClient;
        // Field a and connected are reset so the restore click starts a fresh connect. a must read
        // 1 after 10 ms and return to 0 after 30 s. There must be no toast, and a billing log line
        // must carry the shown reason, op and code.
        client.a = 0;
        activity.billingManager.connected = false;
        activity.findViewById(R.id.prime_restore).performClick();
        idle(10);
        assertEquals(1, client.a);
        idle(30000);
        assertEquals(0, client.a);
        assertFalse(activity.billingManager.connected);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("BillingLogger").stream().anyMatch(l -> l.msg.contains("reason=24, op=6, code=-3")));
    }

    @Test
    public void externalOfferResultReachesReceiver() {
        // Starts at Integer.MIN_VALUE, so a result code of 0 can only have come from the receiver.
        int[] received = {Integer.MIN_VALUE};
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                received[0] = resultCode;
            }
        };
        // The proxy is given a result receiver and an immutable pending intent as extras. The test
        // takes the code of the intent-sender request the proxy made and dispatches RESULT_OK with
        // RESPONSE_CODE 0 through the result registry. It then expects that code forwarded to the
        // receiver and the proxy finishing.
        Intent intent = new Intent(context, ProxyBillingActivityV2.class)
                .putExtra("external_payment_dialog_result_receiver", receiver)
                .putExtra("external_payment_dialog_pending_intent", PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
        ProxyBillingActivityV2 proxy = Robolectric.buildActivity(ProxyBillingActivityV2.class, intent).setup().get();
        int requestCode = shadowOf(proxy).getLastIntentSenderRequest().requestCode;
        proxy.getActivityResultRegistry().dispatchResult(requestCode, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0));
        assertEquals(0, received[0]);
        assertTrue(proxy.isFinishing());
    }

    @Test
    public void unverifiedPurchaseIsNotPrime() throws Exception {
        PrimeActivity activity = open();
        // showToast is switched on so the query path reports its outcome as a toast. Both
        // purchases carry the same fixed second string, and the manager must keep neither of them.
        activity.billingManager.showToast = true;
        BillingManager.onPurchasesQueried(activity.billingManager, OK, list(purchase(PRIME_KEY, 1, true), purchase(SUBS_KEY, 1, true)));
        assertTrue(activity.billingManager.purchases.isEmpty());
        assertEquals(context.getString(R.string.prime_user_no_prime), ShadowToast.getTextOfLatestToast());
        assertNotPrime();
    }

    @Test
    public void pendingOrUnacknowledgedPurchaseIsNotPrime() throws Exception {
        PrimeActivity activity = open();
        // One purchase has purchaseState 4 and the other has acknowledged false. Neither may make
        // the status label or the stored flag prime.
        activity.onPurchasesUpdated(list(purchase(PRIME_KEY, 4, true), purchase(SUBS_KEY, 1, false)));
        assertEquals(context.getString(R.string.prime_user_no_prime), text(activity, R.id.prime_status));
        assertNotPrime();
    }
}
