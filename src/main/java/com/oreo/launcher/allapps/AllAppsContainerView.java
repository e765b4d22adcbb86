/*
 * Hosts the app drawer's list model and, when the horizontal flag is on at construction, a paged
 * view for the apps. updateMostApps rebuilds the model's most-used list from usage statistics.
 */
package com.oreo.launcher.allapps;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** The app drawer; in horizontal mode its apps sit on the pages of an {@link AppsCustomizePagedView}. */
public class AllAppsContainerView extends FrameLayout {

    /**
     * Read only in the constructor, so it must be set before the view is inflated; existing
     * containers keep their layout.
     */
    public static boolean mIsHorizontalDrawer;

    public final AlphabeticalAppsList mApps = new AlphabeticalAppsList();
    public AppsCustomizePagedView mAppsCustomizePagedView;

    public AllAppsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (mIsHorizontalDrawer) {
            mAppsCustomizePagedView = new AppsCustomizePagedView(context);
            addView(mAppsCustomizePagedView);
        }
    }

    /** The most used row: launchable apps by foreground time over the last week, longest first. */
    public void updateMostApps() {
        UsageStatsManager usm = (UsageStatsManager) getContext().getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // Seven days in milliseconds; the L keeps the product a long.
        List<UsageStats> stats = new ArrayList<>(usm.queryUsageStats(UsageStatsManager.INTERVAL_WEEKLY, now - 7 * 24 * 3600 * 1000L, now));
        Collections.sort(stats, new Comparator<UsageStats>() {
            @Override
            public int compare(UsageStats a, UsageStats b) {
                return Long.compare(b.getTotalTimeInForeground(), a.getTotalTimeInForeground());
            }
        });
        // Cleared first, so an empty usage answer leaves the row empty.
        mApps.mostApps.clear();
        for (UsageStats stat : stats) {
            Intent launch = getContext().getPackageManager().getLaunchIntentForPackage(stat.getPackageName());
            ComponentName component = launch == null ? null : launch.getComponent();
            // The contains check keeps each component once even if the stats list it more than
            // once. Packages without a launch activity are skipped, and after PREDICTED_COUNT
            // entries the loop keeps scanning but adds nothing.
            if (component != null && !mApps.mostApps.contains(component) && mApps.mostApps.size() < AlphabeticalAppsList.PREDICTED_COUNT) {
                mApps.mostApps.add(component);
            }
        }
    }
}
