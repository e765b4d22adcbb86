/*
 * Null-tolerant helpers that build a toast and close streams, swallowing any error from close.
 */
package storeutil;

import android.content.Context;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StoreHelper {

    private StoreHelper() {
    }

    /**
     * Takes the duration before the text, the reverse of Toast.makeText; the toast is built but
     * not shown.
     */
    public static Toast makeToast(Context context, int duration, String text) {
        return Toast.makeText(context, text, duration);
    }

    /**
     * Null is ignored and an IOException from close is dropped, which suits finally blocks.
     */
    public static void closeInput(InputStream in) {
        try {
            if (in != null) {
                in.close();
            }
        } catch (IOException ignored) {
        }
    }

    public static void closeOutput(OutputStream out) {
        try {
            if (out != null) {
                out.close();
            }
        } catch (IOException ignored) {
        }
    }
}
