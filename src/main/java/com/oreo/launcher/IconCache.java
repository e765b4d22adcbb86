/*
 * Caches activity icons by component name. getIcon fills the map on demand and refresh reloads
 * every cached entry, both under the cache's own lock.
 */
package com.oreo.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;

/** Activity icons loaded once from the package manager and kept until the next refresh. */
public class IconCache {

    public final HashMap<ComponentName, Drawable> icons = new HashMap<>();

    private final PackageManager packageManager;

    public IconCache(Context context) {
        packageManager = context.getPackageManager();
    }

    /** The cached icon, or null when no such activity is installed. */
    public synchronized Drawable getIcon(ComponentName component) {
        Drawable icon = icons.get(component);
        if (icon == null) {
            try {
                icon = packageManager.getActivityIcon(component);
                icons.put(component, icon);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return icon;
    }

    /** Reloads every cached icon, dropping those of activities no longer installed. */
    public static void refresh(IconCache cache) {
        synchronized (cache) {
            // Keys are copied because the loop removes and re-adds map entries. An entry whose
            // activity is gone stays removed, since getIcon then stores nothing.
            for (ComponentName component : new ArrayList<>(cache.icons.keySet())) {
                cache.icons.remove(component);
                cache.getIcon(component);
            }
        }
    }
}
