package com.welrovan.sidebar;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/** A launchable app in the cleaner list; icon and label are loaded later. */
public final class AppInfo {
    public final ResolveInfo resolveInfo;
    public Drawable icon;
    public String label;

    public AppInfo(ResolveInfo resolveInfo) {
        this.resolveInfo = resolveInfo;
    }
}
