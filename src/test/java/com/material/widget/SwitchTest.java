/*
 * Tests for a Switch view's thumb animation and for a preference that follows that switch. The
 * click test runs real main-looper time. The blending test calls animationRunnable directly with a
 * back-dated start, so the thumb position can be checked exactly against a linear interpolator.
 */
package com.material.widget;

import android.app.Activity;
import android.os.*;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.extra.preferencelib.preferences.SwitchCompatMDPreference;
import com.welrovan.oreo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SwitchTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets its own set-up activity
     * to attach views to.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void clickSlidesTheThumbOnAndStopsAtTheEnd() {
        Switch sw = new Switch(activity, null);
        activity.setContentView(sw);

        sw.performClick();
        // Once 100 ms of the animation have passed, the thumb must be strictly between the two
        // ends. Advancing a further full animDuration is then enough for the animation to have
        // finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(sw.animating && sw.thumbPosition > 0 && sw.thumbPosition < 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(sw.animDuration));

        assertFalse(sw.animating);
        assertEquals(1.0f, sw.thumbPosition, 0);
    }

    @Test
    public void thumbBlendsFromItsStartAndJumpsWhenDetached() {
        Switch sw = new Switch(activity, null);
        sw.interpolator = new LinearInterpolator();
        // Back-dating the start by half the duration puts the linear interpolator at 0.5. Both
        // expected positions fit start + 0.5 × (target − start): 0.2 + 0.5 × 0.8 = 0.6 going on,
        // and 0.8 + 0.5 × (0 − 0.8) = 0.4 going off.
        sw.animStartTime = SystemClock.uptimeMillis() - sw.animDuration / 2;
        sw.startPosition = 0.2f;
        sw.toggleOn = true;
        sw.animationRunnable.run();
        assertEquals(0.6f, sw.thumbPosition, 1e-4f);
        sw.startPosition = 0.8f;
        sw.toggleOn = false;
        sw.animationRunnable.run();
        assertEquals(0.4f, sw.thumbPosition, 1e-4f);

        // This view was never attached to a window. With animating forced on and toggleOn still
        // false, the next run must end the animation and put the thumb at 0.
        sw.animating = true;
        sw.animationRunnable.run();

        assertFalse(sw.animating);
        assertEquals(0.0f, sw.thumbPosition, 0);
    }

    @Test
    public void preferenceFollowsItsSwitch() {
        SwitchCompatMDPreference preference = new SwitchCompatMDPreference(activity, null);
        // getView builds the preference's row into a spare parent. The switch is found in that row
        // by its id, and each click must flip the preference's checked state.
        Switch sw = preference.getView(null, new FrameLayout(activity)).findViewById(R.id.md_switch);

        sw.performClick();
        assertTrue(preference.isChecked());
        sw.performClick();
        assertFalse(preference.isChecked());
    }
}
