package com.example.application.usetime;

import android.app.usage.UsageStatsManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.TextView;

import com.example.application.usetime.View.AnnularView;
import com.welrovan.oreo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void showsTodaysUsageRingAndBackCloses() {
        long now = System.currentTimeMillis();
        UsageStatsManager manager = RuntimeEnvironment.getApplication().getSystemService(UsageStatsManager.class);
        shadowOf(manager).addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName("com.example.maps").setFirstTimeStamp(now - 1000).setLastTimeStamp(now)
                .setTotalTimeInForeground(61 * 60000L).build());
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        assertEquals("1h 1m", ((TextView) activity.findViewById(R.id.usage_total)).getText().toString());

        AnnularView ring = activity.findViewById(R.id.usage_ring);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        float last = -1f;
        for (int i = 0; i < 60 && ring.shown != last; i++) {
            last = ring.shown;
            ring.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue(ring.shown > 0f);
        assertEquals(last, ring.shown, 0f);

        activity.findViewById(R.id.usage_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
