/*
 * Opens the rating flow through AboutPreFragment.rate, records the click time in
 * StoreHelper.lastRatingTime, and logs a "go_rating" event under the first-time or other-time
 * name.
 */
package app.billing;

import android.app.Activity;
import android.view.View;

import com.oreo.launcher.setting.fragment.AboutPreFragment;
import com.oreo.launcher.util.Themes;

import v3.StoreHelper;

public final class RateClickListener implements View.OnClickListener {
    public final Activity activity;
    public final boolean isFirstTime;

    public RateClickListener(Activity activity, boolean isFirstTime) {
        this.activity = activity;
        this.isFirstTime = isFirstTime;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        AboutPreFragment.rate(activity);
        // Wall-clock milliseconds, stored in a static field that the whole process shares.
        StoreHelper.lastRatingTime = System.currentTimeMillis();
        Themes.onEvent(activity, this.isFirstTime ? "new_rating_free_prime_first_time_p" : "new_rating_free_prime_other_time_p", "go_rating");
    }
}
