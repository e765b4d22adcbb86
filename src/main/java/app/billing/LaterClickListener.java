/*
 * Logs a "later" event for the rating prompt, choosing the first-time or other-time event name
 * from the flag given at construction. It does nothing else.
 */
package app.billing;

import android.app.Activity;
import android.view.View;

import com.oreo.launcher.util.Themes;

public final class LaterClickListener implements View.OnClickListener {
    public final boolean isFirstTime;
    public final Activity activity;

    public LaterClickListener(Activity activity, boolean isFirstTime) {
        this.isFirstTime = isFirstTime;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        boolean isFirstTime = this.isFirstTime;
        Activity activity = this.activity;
        Themes.onEvent(activity, isFirstTime ? "new_rating_free_prime_first_time_p" : "new_rating_free_prime_other_time_p", "later");
    }
}
