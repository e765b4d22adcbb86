/*
 * Returns the mParent field that the framework sets for an activity started inside a group, and
 * falls back to ShadowActivity's own answer when that field is null.
 */
package com.welrovan.theme.store;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** Answers the parent the framework gave a child activity (ShadowActivity keeps its own). */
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
