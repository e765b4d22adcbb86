package com.welrovan.select.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;

import feedback.UiHandler;

import java.util.HashMap;
import java.util.List;

import selectapps.AppItem;

/**
 * The A-Z bar under an app list; dragging jumps to the nearest letter with apps.
 */
public class BaseRecyclerViewScrubber extends FrameLayout {
    public final HashMap<String, Integer> positionMap = new HashMap<>();
    public final SectionAdapter sectionAdapter = new SectionAdapter(positionMap);
    public final LetterBar letterBar;
    public final TextView scrubIndicator;
    public final Handler handler;
    public View pagedView;
    public RecyclerView recyclerView;
    public int itemsPerPage = 1;
    private int lastSection;

    public BaseRecyclerViewScrubber(Context context, AttributeSet attrs) {
        super(context, attrs);
        letterBar = new LetterBar(context);
        addView(letterBar);
        scrubIndicator = new TextView(context);
        scrubIndicator.setGravity(Gravity.CENTER);
        scrubIndicator.setTextColor(0xFFFFFFFF);
        scrubIndicator.setBackgroundResource(R.drawable.scrub_indicator_bg);
        scrubIndicator.setVisibility(INVISIBLE);
        addView(scrubIndicator, new LayoutParams(Math.round(40 * getResources().getDisplayMetrics().density), -1));
        handler = new UiHandler(this, 4);
    }

    /** Maps each letter to the position of its first app; apps are sorted by section. */
    public void setApps(List<AppItem> apps) {
        positionMap.clear();
        for (int i = apps.size() - 1; i >= 0; i--) {
            positionMap.put(sectionAdapter.sections[SectionAdapter.sectionOf(apps.get(i).label)], i);
        }
        letterBar.invalidate();
    }

    public void selectRange(int first, int last) {
        letterBar.first = first;
        letterBar.last = last;
        letterBar.invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (positionMap.isEmpty() || getWidth() == 0) {
            return false;
        }
        int count = sectionAdapter.getSectionCount();
        int touched = Math.max(0, Math.min(count - 1, (int) (event.getX() * count / getWidth())));
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            scrubIndicator.setVisibility(INVISIBLE);
            return true;
        }
        scrubIndicator.setVisibility(VISIBLE);
        handler.sendMessage(handler.obtainMessage(1001, touched, getWidth(), lastSection));
        int target = sectionAdapter.getSectionIndex(lastSection, touched);
        if (target != lastSection || action == MotionEvent.ACTION_DOWN) {
            lastSection = target;
            handler.sendMessage(handler.obtainMessage(1000, target, 0));
        }
        return true;
    }

    /** The letters, evenly spread; letters without apps faded, the selected range highlighted. */
    public class LetterBar extends View {
        public float[] offsets;
        public int first = -1;
        public int last = -1;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        LetterBar(Context context) {
            super(context);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            offsets = new float[sectionAdapter.sections.length];
            for (int i = 0; i < offsets.length; i++) {
                offsets[i] = (i + 0.5f) * w / offsets.length;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            String[] sections = sectionAdapter.sections;
            for (int i = 0; i < sections.length && offsets != null; i++) {
                paint.setColor(i >= first && i <= last ? 0xFF3F51B5 : positionMap.containsKey(sections[i]) ? 0xFF424242 : 0xFFBDBDBD);
                canvas.drawText(sections[i], offsets[i], (getHeight() - paint.ascent() - paint.descent()) / 2, paint);
            }
        }
    }
}
