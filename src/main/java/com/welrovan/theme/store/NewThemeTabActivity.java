/*
 * Shows the store's themes in a grid with a tag filter. ThemeLoadTask runs on a background thread
 * with this activity, and the main-looper handler takes its messages: 1 goes to the dimming
 * handler, 6 to the filtering one, and 7 redraws the grid from filteredThemes. The filter popup
 * builds one chip row per category from the string arrays, marks the chosen chip, and hands the
 * four rows and the popup to FilterApplyListener. selectedFilters feeds the horizontal label list.
 * The activity must run inside KKStoreTabHostActivity, because the popup is anchored to the
 * parent's window.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;
import com.welrovan.theme.store.util.FlowLayout;

import app.wallpaper.ChipClickListener;
import app.wallpaper.DismissRefreshListener;
import app.wallpaper.FilterApplyListener;
import app.wallpaper.ThemeAdapter;
import app.wallpaper.ThemeLoadTask;
import app.widget.ClickActionListener;
import feedback.FeedbackHandler;
import feedback.UiHandler;
import model.ThemeItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The store's theme grid with its tag filter. handler takes 1 (dim the tab host's window to obj),
 * 6 (filter themes into filteredThemes) and 7 (show filteredThemes).
 */
public class NewThemeTabActivity extends Activity {
    /**
     * The full list; the grid's adapter only ever holds filteredThemes.
     */
    public ArrayList<ThemeItem> themes = new ArrayList<>();
    public final ArrayList<ThemeItem> filteredThemes = new ArrayList<>();
    /** Labels of the selected chips, in the order style, size, colour, type. */
    public final ArrayList<String> selectedFilters = new ArrayList<>();
    /**
     * Each selected field holds the chosen chip's index as a string, or null when no chip is
     * chosen.
     */
    public String selectedStyle;
    public String selectedSize;
    public String selectedColor;
    public String selectedType;
    public List<String> styleList;
    public List<String> sizeList;
    public List<String> colorList;
    public List<String> typeList;
    public RecyclerView.Adapter filterAdapter;
    public View filterBar;
    public Handler handler;
    private ThemeAdapter themeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KKStoreTabHostActivity.init(this);
        setContentView(R.layout.new_theme_tab);
        styleList = Arrays.asList(getResources().getStringArray(R.array.theme_filter_style));
        sizeList = Arrays.asList(getResources().getStringArray(R.array.theme_filter_size));
        colorList = Arrays.asList(getResources().getStringArray(R.array.theme_filter_color));
        typeList = Arrays.asList(getResources().getStringArray(R.array.theme_filter_type));
        // Bound to filteredThemes, so message 7 is what makes a new filter result visible.
        themeAdapter = new ThemeAdapter(this, filteredThemes);
        ((GridView) findViewById(R.id.new_theme_grid)).setAdapter(themeAdapter);
        UiHandler dimmer = new UiHandler(this, 2);
        FeedbackHandler filter = new FeedbackHandler(this, 2);
        // Uses the main looper, so messages from the background loader are handled on the UI
        // thread, where views may be touched.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    dimmer.handleMessage(msg);
                } else if (msg.what == 6) {
                    filter.handleMessage(msg);
                } else if (msg.what == 7) {
                    themeAdapter.notifyDataSetChanged();
                }
            }
        };
        filterBar = findViewById(R.id.filter_bar);
        RecyclerView labels = findViewById(R.id.filter_labels);
        labels.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Shows one chip per entry of selectedFilters; these chips have no click handling.
        filterAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.theme_filter_chip, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(selectedFilters.get(position));
            }

            @Override
            public int getItemCount() {
                return selectedFilters.size();
            }
        };
        labels.setAdapter(filterAdapter);
        findViewById(R.id.filter_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilter();
            }
        });
        // Loads on a background thread, and the results come back through handler.
        new Thread(new ThemeLoadTask(this, true)).start();
    }

    private void showFilter() {
        View view = getLayoutInflater().inflate(R.layout.theme_filter_popup, null);
        // The popup is focusable, so a tap outside dismisses it and the dismiss listener runs.
        PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        FlowLayout style = addChips(view, R.id.filter_style, styleList, selectedStyle);
        FlowLayout size = addChips(view, R.id.filter_size, sizeList, selectedSize);
        FlowLayout color = addChips(view, R.id.filter_color, colorList, selectedColor);
        FlowLayout type = addChips(view, R.id.filter_type, typeList, selectedType);
        view.findViewById(R.id.filter_apply).setOnClickListener(new FilterApplyListener(this, style, size, color, type, popup));
        view.findViewById(R.id.filter_close).setOnClickListener(new ClickActionListener(popup, 2));
        popup.setOnDismissListener(new DismissRefreshListener(this));
        // Anchored to the tab host's decor view, since getParent returns the hosting activity;
        // outside a tab host getParent is null.
        popup.showAtLocation(getParent().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Message 1 with obj 0.5f dims the host window while the popup is open.
        handler.sendMessage(handler.obtainMessage(1, 0.5f));
    }

    private FlowLayout addChips(View root, int id, List<String> labels, String selected) {
        FlowLayout layout = root.findViewById(id);
        for (int i = 0; i < labels.size(); i++) {
            TextView chip = (TextView) getLayoutInflater().inflate(R.layout.theme_filter_chip, layout, false);
            // Compares against the index as text, so selectedSize "2" marks the third chip and
            // null marks none.
            boolean on = String.valueOf(i).equals(selected);
            chip.setText(labels.get(i));
            chip.setSelected(on);
            chip.setTextColor(getResources().getColor(on ? R.color.new_theme_primary_color : R.color.theme_text_color));
            // Each chip listener gets its row and its index within that row.
            chip.setOnClickListener(new ChipClickListener(layout, i));
            layout.addView(chip);
        }
        return layout;
    }
}
