/*
 * A drawn button for the theme download screen. The state and progress values, set from outside,
 * decide the label and how much of the bar is filled, and onDraw repaints from them.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.welrovan.oreo.R;

import app.wallpaper.ThemeDownloadHost;

/** Download, then the percentage while downloading (state 1), then Apply (state 2). */
public class DownLoadButton extends View {
    public ThemeDownloadHost downloadHost;
    public int state;
    public int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DownLoadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // The text size is 16 sp converted to pixels.
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public String label() {
        if (state == 1) {
            return progress + "%";
        }
        return getResources().getString(state == 2 ? R.string.theme_apply : R.string.theme_download);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        paint.setColor(getResources().getColor(R.color.theme_placeholder_color));
        canvas.drawRect(0, 0, width, height, paint);
        paint.setColor(getResources().getColor(R.color.new_theme_primary_color));
        // In state 1 the fill covers progress percent of the width, so 40 on a 300px button fills
        // 120px; in any other state the whole bar is filled.
        canvas.drawRect(0, 0, state == 1 ? width * progress / 100f : width, height, paint);
        paint.setColor(state == 1 ? getResources().getColor(R.color.theme_text_color) : 0xFFFFFFFF);
        // Shifting the baseline by half of ascent plus descent centres the text vertically. White
        // text sits on the full fill, and the theme text colour on the partial one.
        canvas.drawText(label(), width / 2f, height / 2f - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
