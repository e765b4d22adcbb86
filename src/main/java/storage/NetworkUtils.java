/*
 * Static helper that passes a URL to whichever app handles ACTION_VIEW for it.
 */
package storage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;


public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** Opens a web or store page; does nothing when no app can show it. */
    public static void openUrl(Context context, String url) {
        try {
            // Any exception, such as ActivityNotFoundException, is printed and swallowed, so
            // callers get no result or signal back.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
