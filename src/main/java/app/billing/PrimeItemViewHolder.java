/*
 * Holds the generated binding for one prime list row, so the row's views can be set without
 * looking them up again.
 */
package app.billing;

import androidx.recyclerview.widget.RecyclerView;

import com.oreo.launcher.databinding.ActivityPrimeS20ItemBinding;

public final class PrimeItemViewHolder extends RecyclerView.ViewHolder {
    public final ActivityPrimeS20ItemBinding binding;

    public PrimeItemViewHolder(ActivityPrimeS20ItemBinding activityPrimeS20ItemBinding) {
        super(activityPrimeS20ItemBinding.getRoot());
        this.binding = activityPrimeS20ItemBinding;
    }
}
