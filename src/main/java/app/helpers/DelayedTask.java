/*
 * Dispatches on kind and casts target to the owner that kind expects, so each task must be built
 * with a matching pair.
 */
package app.helpers;

import android.widget.Toast;
import app.billing.BillingManager;
import app.widget.ObjectWrapper;
import com.material.widget.ValueHolder;
import com.welrovan.sidebar.CleanerActivity;
import feedback.FeedbackHandler;
import com.welrovan.theme.store.ThemeEachCategoryActivity;

/**
 * A step posted to run later on its owner's thread; the kind picks the job and target is its owner.
 */
public final class DelayedTask implements Runnable {

    public final Object target;
    public final int kind;

    public DelayedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            // Kind 2's target is a FeedbackHandler, and that handler's own target is the
            // CleanerActivity.
            case 2:
                // An app's icon and label were loaded: the cleaner's list shows them.
                ((CleanerActivity) ((FeedbackHandler) target).target).adapter.notifyDataSetChanged();
                break;
            case 11:
                // Billing connected: the owned purchases go to BillingManager.onPurchasesQueried.
                BillingManager billingManager = (BillingManager) target;
                // In-app and subscription purchases are requested together in one call, and the
                // answer is routed through an ObjectWrapper of kind 0.
                billingManager.billingClient.h(new String[]{"inapp", "subs"}, new ObjectWrapper(new ValueHolder(billingManager), 0));
                break;
            case 7:
                // The category's themes did not arrive within the loading time.
                ThemeEachCategoryActivity category = (ThemeEachCategoryActivity) target;
                // Nothing happens if the themes have already arrived or the dialog was already
                // cleared, so the timeout never fires twice or after a finished load.
                if (category.loadingDialog != null && category.loadedData == null) {
                    category.loadingDialog.dismiss();
                    category.loadingDialog = null;
                    helper.StoreHelper.makeToast(category, Toast.LENGTH_SHORT, "Time out, please check later").show();
                }
                break;
            default:
                // Any other kind does nothing.
                break;
        }
    }
}
