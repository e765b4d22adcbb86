package com.material.widget;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.extra.preferencelib.preferences.SwitchCompatMDPreference;
import com.welrovan.oreo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SwitchTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());

    private Switch attached() {
        Switch sw = new Switch(activity);
        activity.setContentView(sw);
        sw.interpolator = new LinearInterpolator();
        return sw;
    }

    @Test
    public void clickSlidesTheThumbOnAndStopsAtTheEnd() {
        Switch sw = attached();

        sw.performClick();
        main.idleFor(Duration.ofMillis(100));
        assertTrue(sw.animating);
        assertTrue(sw.thumbPosition > 0 && sw.thumbPosition < 1);
        main.idleFor(Duration.ofMillis(sw.animDuration));

        assertTrue(sw.isChecked());
        assertFalse(sw.animating);
        assertEquals(1.0f, sw.thumbPosition, 0);
    }

    @Test
    public void thumbBlendsFromWhereItStarted() {
        Switch sw = attached();
        sw.animating = true;
        sw.animStartTime = SystemClock.uptimeMillis() - sw.animDuration / 2;

        sw.toggleOn = true;
        sw.startPosition = 0.2f;
        sw.animationRunnable.run();
        assertEquals(0.6f, sw.thumbPosition, 1e-4f);

        sw.toggleOn = false;
        sw.startPosition = 0.8f;
        sw.animationRunnable.run();
        assertEquals(0.4f, sw.thumbPosition, 1e-4f);
        assertTrue(sw.animating);
    }

    @Test
    public void detachedSwitchJumpsToItsEnd() {
        Switch sw = new Switch(activity);
        sw.toggleOn = true;
        sw.animating = true;
        sw.animStartTime = SystemClock.uptimeMillis();

        sw.animationRunnable.run();

        assertFalse(sw.animating);
        assertEquals(1.0f, sw.thumbPosition, 0);
    }

    @Test
    public void preferenceFollowsItsSwitch() {
        SwitchCompatMDPreference preference = new SwitchCompatMDPreference(activity);
        View row = preference.getView(null, new FrameLayout(activity));
        Switch sw = row.findViewById(R.id.md_switch);

        sw.performClick();
        assertTrue(preference.isChecked());
        sw.performClick();
        assertFalse(preference.isChecked());
    }
}
