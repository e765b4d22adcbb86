/*
 * Holds the suggested apps for the first page. updateSuggestAppInfos replaces the whole list and,
 * when relayout is set, asks for a new layout so the pages pick up the change.
 */
package com.oreo.launcher.allapps;

import android.content.ComponentName;
import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** The horizontal drawer's pages; its first page starts with the suggested apps. */
public class AppsCustomizePagedView extends FrameLayout {

    public final ArrayList<ComponentName> suggestApps = new ArrayList<>();

    public AppsCustomizePagedView(Context context) {
        super(context);
    }

    public void updateSuggestAppInfos(List<ComponentName> apps, boolean relayout) {
        suggestApps.clear();
        // Copies the entries into suggestApps, so later changes to the caller's list don't show
        // here.
        suggestApps.addAll(apps);
        if (relayout) {
            requestLayout();
        }
    }
}
