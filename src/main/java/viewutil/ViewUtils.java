/*
 * Small view helpers for dp conversion, the sidebar blur tint preference, colour mixing and
 * showing the soft keyboard.
 */
package viewutil;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.graphics.ColorUtils;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static int dpToPx(float dp, DisplayMetrics metrics) {
        // Rounds to the nearest pixel: 10 dp at density 2.625 is 26.25, which gives 26.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    /** The tint of the blurred sidebar; opaque white means no tint. */
    public static int getBlurTintColor(Context context) {
        // Read from the default shared preferences on each call, so a change shows on the next
        // read.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_sidebar_blur_tint", 0xFFFFFFFF);
    }

    /** The two colours mixed half and half. */
    public static int blendColors(int color1, int color2) {
        // Each channel, alpha included, is averaged and truncated: black 0xFF000000 with white
        // gives 0xFF7F7F7F.
        return ColorUtils.blendARGB(color1, color2, 0.5f);
    }

    /** Focuses the view and shows the soft keyboard for it. */
    public static void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a request the system may decline; focus is requested first because
        // input goes to the focused view.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
