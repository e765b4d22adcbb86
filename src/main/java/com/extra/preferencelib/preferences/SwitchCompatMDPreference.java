/*
 * Shows a two-state preference through the material Switch in the widget layout set by the
 * constructor. Each bind copies the stored checked state into that switch and then listens to it
 * again.
 */
package com.extra.preferencelib.preferences;

import android.content.Context;
import android.preference.TwoStatePreference;
import android.util.AttributeSet;
import android.view.View;

import com.material.widget.Switch;
import com.welrovan.oreo.R;

import app.widget.ObjectWrapper;

/** A switch preference shown with the material {@link Switch}; the preference follows its switch. */
public class SwitchCompatMDPreference extends TwoStatePreference {

    public SwitchCompatMDPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(R.layout.preference_widget_md_switch);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        Switch widget = view.findViewById(R.id.md_switch);
        // The old listener is cleared first, so setting the state during bind never reports back
        // as a user change. Passing false makes the thumb jump instead of slide.
        widget.setOnCheckedChangeListener(null);
        widget.setChecked(isChecked(), false);
        widget.setOnCheckedChangeListener(new ObjectWrapper(this, 0));
    }
}
