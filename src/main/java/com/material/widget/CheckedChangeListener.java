/*
 * A callback that receives the new state each time a Switch's state actually changes.
 */
package com.material.widget;

/** Told when a {@link Switch} changes state. */
public interface CheckedChangeListener {

    void onCheckedChanged(boolean checked);
}
