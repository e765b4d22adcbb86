package com.welrovan.select.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.widget.ClickActionListener;

import com.welrovan.oreo.R;
import com.welrovan.select.view.BaseRecyclerViewScrubber;
import com.welrovan.select.view.PagedView;
import com.welrovan.sidebar.SidebarClickListener;

import java.util.ArrayList;

import selectapps.AppItem;

/**
 * Apps in pages of 4 x 4; a tap chooses or unchooses one.
 */
public class ChoseAppsActivity extends Activity {
    public static final int COLUMNS = 4;
    public static final int PER_PAGE = 16;
    public ArrayList<ComponentName> selectedApps = new ArrayList<>();
    public PagedView pagedView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_apps);
        ArrayList<ComponentName> given = getIntent().getParcelableArrayListExtra("intent_key_apps");
        if (given != null) {
            selectedApps.addAll(given);
        }
        ((TextView) findViewById(R.id.title)).setText(R.string.chose_apps_title);
        findViewById(R.id.cancel).setOnClickListener(new SidebarClickListener(this, 8));
        findViewById(R.id.done).setOnClickListener(new ClickActionListener(this, 6));
        pagedView = new PagedView(this, null);
        ((FrameLayout) findViewById(R.id.app_content)).addView(pagedView);
        ArrayList<AppItem> apps = SelectAppsActivity.loadApps(this);
        LinearLayout page = null;
        LinearLayout row = null;
        for (int i = 0; i < apps.size(); i++) {
            if (i % PER_PAGE == 0) {
                page = new LinearLayout(this);
                page.setOrientation(LinearLayout.VERTICAL);
                page.setWeightSum(PER_PAGE / COLUMNS);
                pagedView.addView(page);
            }
            if (i % COLUMNS == 0) {
                row = new LinearLayout(this);
                row.setWeightSum(COLUMNS);
                page.addView(row, new LinearLayout.LayoutParams(-1, 0, 1));
            }
            row.addView(cell(apps.get(i)), new LinearLayout.LayoutParams(0, -1, 1));
        }
        BaseRecyclerViewScrubber scrubber = findViewById(R.id.scrubber);
        scrubber.pagedView = pagedView;
        scrubber.itemsPerPage = PER_PAGE;
        scrubber.setApps(apps);
    }

    private TextView cell(AppItem app) {
        ComponentName component = new ComponentName(app.packageName, app.className);
        TextView cell = new TextView(this);
        cell.setGravity(Gravity.CENTER);
        cell.setText(app.label);
        cell.setSingleLine();
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        app.icon.setBounds(0, 0, size, size);
        cell.setCompoundDrawables(null, app.icon, null, null);
        cell.setSelected(selectedApps.contains(component));
        cell.setBackgroundResource(R.drawable.app_cell_bg);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectedApps.remove(component)) {
                    selectedApps.add(component);
                }
                v.setSelected(selectedApps.contains(component));
            }
        });
        return cell;
    }
}
