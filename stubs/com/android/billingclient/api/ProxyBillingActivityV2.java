package com.android.billingclient.api;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import app.widget.ObjectWrapper;

/**
 * Stand-in for the Play Billing library's activity that shows an external-offer dialog (obfuscated name kept):
 * it launches the given pending intent and hands the result to the result receiver (ObjectWrapper).
 */
public class ProxyBillingActivityV2 extends ComponentActivity {
    public ResultReceiver d;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityResultLauncher<IntentSenderRequest> launcher =
                registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new ObjectWrapper(this, 0));
        d = getIntent().getParcelableExtra("external_payment_dialog_result_receiver");
        PendingIntent pendingIntent = getIntent().getParcelableExtra("external_payment_dialog_pending_intent");
        if (savedInstanceState != null) {
            return;
        }
        if (pendingIntent == null) {
            finish();
            return;
        }
        launcher.launch(new IntentSenderRequest.Builder(pendingIntent).build());
    }
}
