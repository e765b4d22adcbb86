/*
 * A service with no binding interface: onBind returns null, so it can be started but not bound.
 */
package com.oreo.launcher.dynamicui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that extracts colours from the wallpaper; AppHelpers reads its resolver and resources.
 */
public class ColorExtractionService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
