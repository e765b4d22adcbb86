package com.ironsource.mediationsdk.logger;

import android.util.Log;

/** Stand-in for the ironSource SDK's logger (ad services are not rebuilt): logs locally. */
public class IronLog {

    public void verbose(String message) {
        Log.v("IronLog", message);
    }
}
