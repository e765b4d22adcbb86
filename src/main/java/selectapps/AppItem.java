/*
 * A plain mutable holder for one app's component, label, icon and picker selection.
 */
package selectapps;

import android.graphics.drawable.Drawable;

/**
 * One launchable app in the app pickers.
 */
public class AppItem {
    public String packageName;
    public String className;
    public String label;
    public Drawable icon;
    public boolean selected;
}
