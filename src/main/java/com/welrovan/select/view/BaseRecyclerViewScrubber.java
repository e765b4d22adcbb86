package com.welrovan.select.view;

import android.content.Context;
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
 * The A-Z bar under an app list. Dragging along it labels the letter under the finger and jumps
 * the paged view (selecting the letters on that page) or the list to the nearest letter with apps.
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
        letterBar = new LetterBar(context, this);
        addView(letterBar, new LayoutParams(-1, -1));
        scrubIndicator = new TextView(context);
        scrubIndicator.setGravity(Gravity.CENTER);
        scrubIndicator.setTextColor(0xFFFFFFFF);
        scrubIndicator.setBackgroundResource(R.drawable.scrub_indicator_bg);
        scrubIndicator.setVisibility(INVISIBLE);
        int size = Math.round(40 * getResources().getDisplayMetrics().density);
        addView(scrubIndicator, new LayoutParams(size, -1));
        handler = new UiHandler(this, 4);
    }

    /** Maps each letter to the position of its first app; apps must be sorted by section. */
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
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                scrubIndicator.setVisibility(VISIBLE);
                handler.sendMessage(handler.obtainMessage(1001, touched, getWidth(), lastSection));
                int target = sectionAdapter.getSectionIndex(lastSection, touched);
                if (target != lastSection || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    lastSection = target;
                    handler.sendMessage(handler.obtainMessage(1000, target, 0));
                }
                return true;
            default:
                scrubIndicator.setVisibility(INVISIBLE);
                return true;
        }
    }
}
