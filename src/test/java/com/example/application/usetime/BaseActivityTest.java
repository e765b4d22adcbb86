/*
 * Robolectric test for the daily usage screen. One package with 61 minutes of foreground time
 * today must show as 1h 1m, the ring must keep redrawing frame by frame until its animated value
 * settles, and back must finish the activity.
 */
package com.example.application.usetime;

import android.app.usage.UsageStatsManager;
import android.graphics.*;
import android.os.Looper;
import android.widget.TextView;
import com.example.application.usetime.View.AnnularView;
import com.welrovan.oreo.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void showsTodaysUsageRingAndBackCloses() {
        long now = System.currentTimeMillis();
        // Timestamps within the last second keep the entry inside today's daily interval.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                UsageStatsBuilder.newBuilder().setPackageName("com.example.maps").setFirstTimeStamp(now - 1000)
                        .setLastTimeStamp(now).setTotalTimeInForeground(61 * 60000L).build());
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        assertEquals("1h 1m", ((TextView) activity.findViewById(R.id.usage_total)).getText().toString());

        AnnularView ring = activity.findViewById(R.id.usage_ring);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        ring.draw(canvas);
        shadowOf(ring).clearWasInvalidated();
        // Idling 16 ms after a draw must invalidate the ring, so each drawn frame schedules the
        // next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        assertTrue(shadowOf(ring).wasInvalidated());
        for (int i = 0; i < 60; i++) {
            ring.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        // After about a second of frames, the shown value is above zero and a further draw leaves
        // it unchanged.
        float shown = ring.shown;
        ring.draw(canvas);
        assertTrue(shown > 0f && ring.shown == shown);

        activity.findViewById(R.id.usage_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
