/*
 * Handles an acknowledgement answer only by logging field a of the j_2 result under the tag
 * BillingManager.
 */
package f0;

import android.util.Log;

import com.android.billingclient.api.j_2;

/** Receives the answer to a purchase acknowledgement; it is only logged. */
public final class AcknowledgeCallback {
    public AcknowledgeCallback(boolean flag) {
    }

    public final void a(j_2 billingResult) {
        Log.d("BillingManager", "Acknowledge purchase result: " + billingResult.a);
    }
}
