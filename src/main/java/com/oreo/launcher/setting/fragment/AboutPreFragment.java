/*
 * A preference fragment whose static helper opens this app's own store listing. It tries the
 * market scheme first, then the web page, and does nothing if neither can be handled.
 */
package com.oreo.launcher.setting.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceFragment;

public class AboutPreFragment extends PreferenceFragment {

    /** Opens the app's store page: the market app first, else the web page. */
    public static void rate(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            // The market scheme needs an installed store app. Without one, startActivity throws
            // ActivityNotFoundException and the web page is tried instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }
}
