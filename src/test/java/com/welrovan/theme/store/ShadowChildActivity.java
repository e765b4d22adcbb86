package com.welrovan.theme.store;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's ShadowActivity answers getParent() from a field of its own, so a child activity
 * started by an ActivityGroup would see no parent: this one answers the parent the framework set.
 */
@Implements(Activity.class)
public class ShadowChildActivity extends ShadowActivity {
    @RealObject
    private Activity realActivity;

    @Implementation
    @Override
    protected Activity getParent() {
        Activity parent = ReflectionHelpers.getField(realActivity, "mParent");
        return parent != null ? parent : super.getParent();
    }
}
