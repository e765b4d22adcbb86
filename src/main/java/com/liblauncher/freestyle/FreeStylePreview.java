/*
 * Draws a live mock-up of the free-style widget: a box scaled by the host screen's view scale and
 * centered in this view, split into a rows-by-columns grid with one icon shape per cell. update()
 * copies the host's settings and works out the box, cell and icon sizes, and onDraw only reads
 * those results. So update must run after each settings change and after each resize.
 */
package com.liblauncher.freestyle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The free-style widget as set on FreeStyleSettingActivity.
 */
public class FreeStylePreview extends View {
    public final RectF box = new RectF();
    public float iconSize;
    private float cellWidth, cellHeight;
    private int columns = 1, rows = 1, style;
    private boolean background;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FreeStylePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the current settings of the screen hosting this preview. */
    public void update() {
        // The view must sit directly in FreeStyleSettingActivity, because its context is cast to
        // that class.
        FreeStyleSettingActivity a = (FreeStyleSettingActivity) getContext();
        columns = a.columns;
        rows = a.rows;
        style = a.style;
        background = a.switchChecked;
        float w = getWidth() * a.viewScale, h = getHeight() * a.viewScale;
        box.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        cellWidth = w / columns;
        cellHeight = h / rows;
        // Example: a 400 px wide view at view scale 0.8 gives w = 320 and a box from 40 to 360.
        // With 4 columns each cell is 80 px, and the icon is the smaller of 72 px (90% of the
        // cell) and the desktop icon size in pixels times the icon scale.
        iconSize = Math.min(Math.min(cellWidth, cellHeight) * 0.9f,
                a.desktopIconSize * getResources().getDisplayMetrics().density * a.iconScale);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        update();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float corner = iconSize / 4;
        if (background) {
            paint.setColor(0x33000000);
            canvas.drawRoundRect(box, corner, corner, paint);
        }
        paint.setColor(0xFF5C6BC0);
        float half = iconSize / 2;
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                float x = box.left + (c + 0.5f) * cellWidth, y = box.top + (r + 0.5f) * cellHeight;
                RectF icon = new RectF(x - half, y - half, x + half, y + half);
                // Style 0 draws circles and style 1 draws squares with corners of a quarter icon;
                // any other value draws sharp squares.
                if (style == 0) {
                    canvas.drawOval(icon, paint);
                } else {
                    float radius = style == 1 ? corner : 0;
                    canvas.drawRoundRect(icon, radius, radius, paint);
                }
            }
        }
    }
}
