package com.welrovan.select.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws the scrubber's letters evenly across its width; letters without items are faded and the
 * selected range is highlighted.
 */
public class LetterBar extends View {
    public float[] offsets;
    public int first = -1;
    public int last = -1;
    private final BaseRecyclerViewScrubber scrubber;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LetterBar(Context context, BaseRecyclerViewScrubber scrubber) {
        super(context);
        this.scrubber = scrubber;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        String[] sections = scrubber.sectionAdapter.sections;
        offsets = new float[sections.length];
        for (int i = 0; i < offsets.length; i++) {
            offsets[i] = (i + 0.5f) * w / offsets.length;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String[] sections = scrubber.sectionAdapter.sections;
        float y = (getHeight() - paint.ascent() - paint.descent()) / 2;
        for (int i = 0; i < sections.length && offsets != null; i++) {
            boolean present = scrubber.positionMap.containsKey(sections[i]);
            paint.setColor(i >= first && i <= last ? 0xFF3F51B5 : present ? 0xFF424242 : 0xFFBDBDBD);
            canvas.drawText(sections[i], offsets[i], y, paint);
        }
    }
}
