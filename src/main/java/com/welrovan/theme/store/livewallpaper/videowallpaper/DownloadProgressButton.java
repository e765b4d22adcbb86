/*
 * Paints a button with three layers: a background rectangle over the whole view, a second
 * rectangle whose width is the progress share of the view, and the centred text on top. Callers
 * set currentText and progress directly and must call invalidate() for the change to show.
 */
package com.welrovan.theme.store.livewallpaper.videowallpaper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** VideoPreviewActivity's button: its text over a bar filled to the download's progress (0-100). */
public class DownloadProgressButton extends View {
    public String currentText = "";
    public int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(0xFF283593);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(0xFF5C6BC0);
        // The width is the view width times progress over 100. For example, progress 40 on a 300
        // px view fills x from 0 to 120.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(getHeight() * 0.4f);
        // This is the baseline that centres the text vertically. Ascent is negative, so (height -
        // ascent - descent) / 2 puts the middle of the glyphs at half the height.
        canvas.drawText(currentText, getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2, paint);
    }
}
