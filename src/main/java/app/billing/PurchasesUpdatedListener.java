/*
 * The callback gets the whole purchase list at once, as an untyped ArrayList.
 */
package app.billing;

import java.util.ArrayList;

/**
 * Gets every signature-verified purchase BillingManager has seen, pending and unacknowledged ones
 * included.
 */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(ArrayList purchases);
}
