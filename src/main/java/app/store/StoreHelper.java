/*
 * Wraps Toast.makeText for a string resource, and the caller must still call show on the result.
 */
package app.store;

import android.content.Context;
import android.widget.Toast;

public final class StoreHelper {

    private StoreHelper() {
    }

    public static Toast makeToast(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }
}
