/*
 * Robolectric test for the default-launcher guide: the content starts transparent and the hint
 * animation has three replays.
 */
package com.liblauncher.launcherguide;

import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideSetDefaultActivityTest {

    @Test
    public void contentShowsAndHintReplaysWhileItsCountLasts() {
        GuideSetDefaultActivity activity = Robolectric.buildActivity(GuideSetDefaultActivity.class).setup().get();
        assertEquals(0f, activity.contentView.getAlpha(), 0f);
        assertEquals(3, activity.guideView.repeatCount);
        // After ten seconds of main-looper time, the content and hint are fully shown, the replay
        // count has run down to 0 and the animator set is no longer started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1f, activity.contentView.getAlpha(), 0f);
        assertEquals(1f, activity.guideView.getAlpha(), 0f);
        assertEquals(0, activity.guideView.repeatCount);
        assertFalse(activity.guideView.animatorSet.isStarted());
    }
}
