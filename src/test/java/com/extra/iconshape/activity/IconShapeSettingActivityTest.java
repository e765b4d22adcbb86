package com.extra.iconshape.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.welrovan.oreo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IconShapeSettingActivityTest {

    @Test
    public void rowTogglesSwitchWhichStoresShapeAndBackCloses() {
        IconShapeSettingActivity a = Robolectric.buildActivity(IconShapeSettingActivity.class).setup().get();
        a.findViewById(R.id.use_shape_row).performClick();
        assertTrue(a.binding.useShapeSwitch.isChecked());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("use_icon_shape", false));
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }
}
