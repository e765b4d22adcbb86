/*
 * Carries the Context that a sidebar tools-bar button works with.
 */
package sidebartools;

import android.content.Context;

/** What a sidebar tools-bar button acts on. */
public final class SidebarToolsTarget {
    public final Context context;

    public SidebarToolsTarget(Context context) {
        this.context = context;
    }
}
