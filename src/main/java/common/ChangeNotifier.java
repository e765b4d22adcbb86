/*
 * Registers a receiver for connectivity changes as soon as it is constructed and keeps it
 * registered until stop(). The receiver is a ThemeBroadcastReceiver built around this object with
 * code 5. stop() must be called once, before the context is destroyed.
 */
package common;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.core.content.ContextCompat;

import app.wallpaper.ThemeBroadcastReceiver;

import java.util.ArrayList;

/** Follows the connectivity broadcasts from creation until stop() and tells its listeners. */
public final class ChangeNotifier {
    public boolean networkAvailable;
    public final ArrayList<ChangeListener> listeners = new ArrayList<>();
    private final Context context;
    private final ThemeBroadcastReceiver receiver = new ThemeBroadcastReceiver(this, 5);

    public ChangeNotifier(Context context) {
        this.context = context;
        // System broadcasts such as CONNECTIVITY_ACTION still reach receivers registered as not
        // exported.
        ContextCompat.registerReceiver(context, receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void stop() {
        // A second call throws IllegalArgumentException from unregisterReceiver, because the
        // receiver is no longer registered.
        context.unregisterReceiver(receiver);
    }
}
