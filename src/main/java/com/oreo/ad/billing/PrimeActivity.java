/*
 * Runs the Prime purchase screen on top of BillingManager. On create it shows the stored Prime
 * state, wires the buttons, and queries owned items, subscription history and prices; each task
 * runs at once or is handed to startConnection. Answers come back to this class as the listener:
 * onPurchasesUpdated turns owned items into the two stored flags, and the price callbacks fill the
 * price texts. A buy marks payment as pending and starts a 10 second timer on the main handler;
 * pausing or a failure broadcast clears the pending flag, and onDestroy drops the timer and closes
 * the billing connection.
 */
package com.oreo.ad.billing;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillingManager;
import app.billing.LaterClickListener;
import app.billing.PrimeItemViewHolder;
import app.billing.PurchaseFlowTask;
import app.billing.PurchaseHistoryQuery;
import app.billing.PurchasesUpdatedListener;
import app.billing.QueryPurchasesTask;
import app.billing.RateClickListener;
import app.dialog.UpgradeDialog;
import app.helpers.DelayedTask;
import app.task.TaskRunnable;

import com.android.billingclient.api.b0_2;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.q_2;
import com.android.billingclient.api.r_2;
import com.android.billingclient.api.s_2;
import com.android.billingclient.api.z_2;
import com.oreo.launcher.databinding.ActivityPrimeS20ItemBinding;
import com.oreo.launcher.setting.LauncherPrefs;
import com.welrovan.oreo.R;
import com.welrovan.sidebar.SidebarActionListener;

import java.util.ArrayList;
import java.util.Collections;

import v3.StoreHelper;

/**
 * The Prime screen: owned state, prices, buying the Prime key or the yearly subscription,
 * restoring, and the benefits list. Prime is stored as "is_purchased" / "is_sub_user".
 */
public class PrimeActivity extends AppCompatActivity implements PurchasesUpdatedListener, r_2, b0_2 {
    /**
     * Product ids matched against purchases and price answers; PRIME_KEY is bought as inapp and
     * SUBS_KEY as subs.
     */
    public static final String PRIME_KEY = "oreo_o_prime_key";
    public static final String SUBS_KEY = "o_launcher_subs_per_year";

    public BillingManager billingManager;
    /**
     * True from a buy tap until the screen pauses or a failure broadcast arrives; read through
     * isPayPending.
     */
    private boolean payPending;
    /**
     * Runs the delayed task posted by buy. onDestroy clears it, so it never runs after the screen
     * is gone.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView statusView;
    private TextView inappPriceView;
    private TextView subsPriceView;

    // A purchase that could not be started ends the pending state.
    private final BroadcastReceiver purchaseFailReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            payPending = false;
            Toast.makeText(PrimeActivity.this, R.string.prime_purchase_failed, Toast.LENGTH_SHORT).show();
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, PrimeActivity.class);
        // Starting an activity from a context that is not an Activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Either stored flag counts, and this class only ever sets them to true.
     */
    public static boolean isPrimeUser(Context context) {
        return LauncherPrefs.getBoolean(context, "is_purchased", false) || LauncherPrefs.getBoolean(context, "is_sub_user", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prime);
        statusView = findViewById(R.id.prime_status);
        inappPriceView = findViewById(R.id.prime_inapp_price);
        subsPriceView = findViewById(R.id.prime_subs_price);
        // Shows the stored state at once; onPurchasesUpdated sets it again once billing answers.
        statusView.setText(isPrimeUser(this) ? R.string.prime_user : R.string.prime_user_no_prime);
        findViewById(R.id.prime_close).setOnClickListener(new SidebarActionListener(this, 4));
        findViewById(R.id.prime_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy(PRIME_KEY, "inapp");
            }
        });
        findViewById(R.id.prime_subscribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy(SUBS_KEY, "subs");
            }
        });
        findViewById(R.id.prime_restore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                billingManager.showToast = true;
                runConnected(new DelayedTask(billingManager, 11));
            }
        });
        findViewById(R.id.prime_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRateDialog();
            }
        });
        RecyclerView benefits = findViewById(R.id.prime_benefits);
        benefits.setLayoutManager(new LinearLayoutManager(this));
        benefits.setAdapter(new BenefitsAdapter(getResources().getStringArray(R.array.prime_benefits)));
        // Registered as not exported, so other apps cannot reach it; it is unregistered in
        // onDestroy.
        ContextCompat.registerReceiver(this, purchaseFailReceiver, new IntentFilter("com.welrovan.oreo.SEND_PURCHASE_FAIL_INTENT"), ContextCompat.RECEIVER_NOT_EXPORTED);

        billingManager = new BillingManager(this, this);
        // The subscription list feeds both the purchases query and the history query, while the
        // Prime key is queried as a one-element list of its own.
        ArrayList<String> subs = new ArrayList<>(Collections.singletonList(SUBS_KEY));
        runConnected(new QueryPurchasesTask(billingManager, new ArrayList<>(Collections.singletonList(PRIME_KEY)), this, subs));
        runConnected(new PurchaseHistoryQuery(billingManager, subs, this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Another screen (the store's purchase screen) is in front: the payment is no longer pending here.
        payPending = false;
    }

    @Override
    protected void onDestroy() {
        // Pending timers go first, then the receiver and the billing connection, all before super.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(purchaseFailReceiver);
        billingManager.endConnection();
        super.onDestroy();
    }

    public boolean isPayPending() {
        return payPending;
    }

    /**
     * When connected, the task runs now on the calling thread; otherwise it is passed to
     * startConnection.
     */
    private void runConnected(Runnable task) {
        if (billingManager.connected) {
            task.run();
        } else {
            billingManager.startConnection(task);
        }
    }

    private void buy(String sku, String skuType) {
        // Pending is set before the flow starts. Any earlier timer is removed, so repeated taps
        // leave just one 10 second timer, counted from the last tap.
        payPending = true;
        runConnected(new PurchaseFlowTask(billingManager, sku, skuType));
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new TaskRunnable(this, 8), 10000L);
    }

    private void showRateDialog() {
        // A zero last rating time marks the first rating prompt, and both dialog buttons get that
        // flag.
        boolean firstTime = StoreHelper.lastRatingTime == 0;
        UpgradeDialog dialog = new UpgradeDialog(this);
        dialog.clickListener = new RateClickListener(this, firstTime);
        dialog.laterListener = new LaterClickListener(this, firstTime);
        dialog.show();
    }

    /** Counts only purchases that are neither pending (state 4) nor unacknowledged. */
    @Override
    public void onPurchasesUpdated(ArrayList purchases) {
        for (Object item : purchases) {
            s_2 purchase = (s_2) item;
            // Missing fields default to state 1 and acknowledged true, so such a purchase counts.
            // For example, state 4 is skipped, and so is state 1 with acknowledged false.
            if (purchase.c.optInt("purchaseState", 1) == 4 || !purchase.c.optBoolean("acknowledged", true)) {
                continue;
            }
            // One purchase can carry both ids and set both flags. Flags are never cleared here, so
            // a list without Prime leaves earlier flags in place.
            if (purchase.a().contains(PRIME_KEY)) {
                LauncherPrefs.putBoolean(this, "is_purchased", true);
            }
            if (purchase.a().contains(SUBS_KEY)) {
                LauncherPrefs.putBoolean(this, "is_sub_user", true);
            }
        }
        // Runs even for an empty list, so the status always matches the stored flags afterwards.
        statusView.setText(isPrimeUser(this) ? R.string.prime_user : R.string.prime_user_no_prime);
    }

    /** Product details answers: the Prime key's and the subscription's prices. */
    @Override
    public void c(j_2 billingResult, ArrayList productDetails) {
        // Each entry's id and price go to showPrice, which ignores any id other than the two known
        // ones.
        for (Object item : productDetails) {
            q_2 details = (q_2) item;
            showPrice(details.c, details.b());
        }
    }

    /** SKU details answer for the subscription. */
    @Override
    public void a(j_2 billingResult, ArrayList skuDetails) {
        for (Object item : skuDetails) {
            z_2 details = (z_2) item;
            // Same routing as c, with the id and price read through z_2's accessors.
            showPrice(details.a(), details.b());
        }
    }

    private void showPrice(String sku, String price) {
        if (PRIME_KEY.equals(sku)) {
            inappPriceView.setText(price);
        } else if (SUBS_KEY.equals(sku)) {
            subsPriceView.setText(price);
        }
    }

    /**
     * One text row per string of the prime_benefits array. Each row is inflated without being
     * attached, so the RecyclerView can add it itself.
     */
    private static final class BenefitsAdapter extends RecyclerView.Adapter<PrimeItemViewHolder> {
        private final String[] benefits;

        BenefitsAdapter(String[] benefits) {
            this.benefits = benefits;
        }

        @Override
        public PrimeItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PrimeItemViewHolder(ActivityPrimeS20ItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(PrimeItemViewHolder holder, int position) {
            holder.binding.title.setText(benefits[position]);
        }

        @Override
        public int getItemCount() {
            return benefits.length;
        }
    }
}
