/*
 * Shows a CornerView as a full-screen overlay window for as long as the service lives. onCreate
 * sizes the view's corners from preferences, adds the view to the WindowManager and registers a
 * preference listener, and onDestroy undoes both. cornerListener is set only when the window was
 * added, so it also tells onDestroy whether there is a view to remove.
 */
package rounded.corners.roundcorner;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;

import app.corner.RadiusCornerListener;
import app.widget.ObjectWrapper;

/**
 * Rounded corners over the whole screen, redrawn when the corner style changes.
 */
public class RadiusCornerService extends Service {
    public RadiusCornerListener cornerListener;
    private final ObjectWrapper settingsWatcher = new ObjectWrapper(this, 1);
    /**
     * The listener is kept in a field because SharedPreferences holds its listeners only weakly.
     * Changes to any other key are ignored.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener prefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            if ("pref_style_selected".equals(key)) {
                settingsWatcher.onCornerSettingChanged();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        CornerView view = new CornerView(this);
        view.updateCorners();
        // -1 is MATCH_PARENT for width and height. The flags pass every touch and all key focus
        // through to the apps below, and let the window cover the whole screen.
        // TYPE_APPLICATION_OVERLAY is required from API 26 on, and TYPE_PHONE is used before that.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(-1, -1,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        try {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(view, lp);
            cornerListener = view;
        } catch (RuntimeException e) {
            // No overlay permission: nothing can be shown.
            stopSelf();
        }
        // The listener is registered even after stopSelf, and onDestroy unregisters it either way.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(prefListener);
    }

    @Override
    public void onDestroy() {
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(prefListener);
        // cornerListener is null when addView failed, so in that case there is no view to remove.
        if (cornerListener != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView((View) cornerListener);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only ever started, never bound.
        return null;
    }
}
