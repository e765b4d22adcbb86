/*
 * Sums the foreground time of all apps from local midnight to now, as reported by
 * UsageStatsManager. The total is shown as hours and minutes. AnnularView gets the fraction of the
 * elapsed day that the total represents.
 */
package com.example.application.usetime;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.application.usetime.View.AnnularView;
import com.welrovan.oreo.R;
import com.welrovan.sidebar.SidebarClickListener;

import java.util.Calendar;
import java.util.List;

/** Usage time: today's time in apps, and the ring of its share of the day so far. */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usage_time);
        findViewById(R.id.usage_back).setOnClickListener(new SidebarClickListener(this, 7));
        // Zeroing hour, minute, second and millisecond of the current local time gives today's
        // midnight as the query start.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long start = midnight.getTimeInMillis();
        long now = System.currentTimeMillis();
        long total = 0;
        UsageStatsManager manager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        List<UsageStats> stats = manager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, start, now);
        // A null list is skipped, so total stays 0.
        if (stats != null) {
            for (UsageStats stat : stats) {
                total += stat.getTotalTimeInForeground();
            }
        }
        ((TextView) findViewById(R.id.usage_total)).setText(getString(R.string.usage_time_total, total / 3600000, total / 60000 % 60));
        ((AnnularView) findViewById(R.id.usage_ring)).setProgress(now > start ? total / (float) (now - start) : 0f);
    }
}
