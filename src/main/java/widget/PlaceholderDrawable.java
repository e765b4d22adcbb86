/*
 * A solid colour drawable using the theme placeholder colour, read from the context's resources
 * when it is constructed.
 */
package widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.welrovan.oreo.R;

/** Shown where a preview is missing or still loading. */
public final class PlaceholderDrawable extends ColorDrawable {

    public PlaceholderDrawable(Context context) {
        super(context.getResources().getColor(R.color.theme_placeholder_color));
    }
}
