/*
 * View binding for a layout whose root is a single TextView. inflate inflates the layout, casts
 * the root and wraps it, so title and getRoot are the same view.
 */
package com.oreo.launcher.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.welrovan.oreo.R;

/** Binding for R.layout.activity_prime_s20_item, one row of the prime benefits list. */
public final class ActivityPrimeS20ItemBinding implements ViewBinding {
    public final TextView title;

    private ActivityPrimeS20ItemBinding(TextView title) {
        this.title = title;
    }

    public static ActivityPrimeS20ItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Call this with attachToParent false. With true, LayoutInflater returns the parent rather
        // than the inflated row, and that parent is then cast to TextView.
        return new ActivityPrimeS20ItemBinding((TextView) inflater.inflate(R.layout.activity_prime_s20_item, parent, attachToParent));
    }

    @Override
    public TextView getRoot() {
        return title;
    }
}
