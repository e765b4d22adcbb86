/*
 * Makes the chips of one FlowLayout act as a single-choice group that can be emptied. Each chip's
 * listener knows its own child index and writes the result into the shared layout fields
 * selectedIndex and cleared, which FilterApplyListener later reads.
 */
package app.wallpaper;

import android.view.View;
import android.widget.TextView;

import com.welrovan.oreo.R;
import com.welrovan.theme.store.util.FlowLayout;

/**
 * Click listener for a chip inside a {@link FlowLayout}.
 * Tapping a chip selects it and deselects all others in the layout;
 * tapping the selected chip again clears the selection.
 */
public final class ChipClickListener implements View.OnClickListener {

    public final int index;
    public final FlowLayout layout;

    public ChipClickListener(FlowLayout layout, int idx) {
        this.layout = layout;
        this.index = idx;
    }

    @Override
    public final void onClick(View v) {
        int textColor;
        FlowLayout layout = this.layout;
        int tag = this.index;
        // The index is stored as a decimal string so FilterApplyListener can parse it with
        // Integer.valueOf; it is reset to null below when the tapped chip was already selected.
        layout.selectedIndex = String.valueOf(tag);
        for (int ii = 0; ii < layout.getChildCount(); ii++) {
            // Every child of the layout is cast to TextView, so the layout must hold only text
            // chips.
            TextView tv = (TextView) layout.getChildAt(ii);
            if (ii == tag) {
                if (!tv.isSelected()) {
                    layout.cleared = false;
                    tv.setSelected(true);
                    textColor = layout.getResources().getColor(R.color.new_theme_primary_color);
                } else {
                    layout.selectedIndex = null;
                    // cleared tells FilterApplyListener that the user removed the choice, which
                    // differs from never having picked a chip.
                    layout.cleared = true;
                    tv.setSelected(false);
                    textColor = layout.getResources().getColor(R.color.theme_text_color);
                }
            } else {
                tv.setSelected(false);
                textColor = layout.getResources().getColor(R.color.theme_text_color);
            }
            tv.setTextColor(textColor);
        }
    }
}
