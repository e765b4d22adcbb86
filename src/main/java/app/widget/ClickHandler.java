package app.widget;

import android.view.View;

/**
 * The click listener that AppHelpers sets on the views it configures.
 */
public interface ClickHandler extends View.OnClickListener {
}
