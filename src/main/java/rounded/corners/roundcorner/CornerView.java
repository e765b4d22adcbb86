/*
 * Draws a black mask over the corners of its bounds. The path holds the full rectangle plus the
 * rounded rectangle inside it. With even-odd filling, only the area covered once is painted, which
 * is the four corner pieces. setCornerStyle turns a style index into a pixel radius and redraws.
 * updateCorners does the same using the stored pref_style_selected.
 */
package rounded.corners.roundcorner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;

import app.corner.RadiusCornerListener;

/**
 * Masks the four corners of its area so they look rounded; the style picks the radius.
 */
public class CornerView extends View implements RadiusCornerListener {
    public static final int[] RADII_DP = {8, 16, 24, 32};
    public int radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public CornerView(Context context) {
        this(context, null);
    }

    public CornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        // This sets a radius before the first draw.
        setCornerStyle(0);
    }

    public void setCornerStyle(int style) {
        // style must be 0 to 3. On a display with density 2.0, style 1 gives 16 × 2 = 32 px.
        radius = Math.round(RADII_DP[style] * getResources().getDisplayMetrics().density);
        invalidate();
    }

    @Override
    public void updateCorners() {
        setCornerStyle(PreferenceManager.getDefaultSharedPreferences(getContext()).getInt("pref_style_selected", 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF all = new RectF(0, 0, getWidth(), getHeight());
        // The path is reused across draws, so it is cleared each time.
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(all, Path.Direction.CW);
        path.addRoundRect(all, radius, radius, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }
}
