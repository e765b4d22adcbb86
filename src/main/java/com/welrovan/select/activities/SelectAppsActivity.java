package com.welrovan.select.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.widget.ClickActionListener;
import app.widget.ObjectWrapper;

import com.welrovan.oreo.R;
import com.welrovan.select.view.BaseRecyclerViewScrubber;
import com.welrovan.select.view.SectionAdapter;
import com.welrovan.sidebar.SidebarClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import selectapps.AppItem;

/**
 * The launchable apps with check boxes.
 */
public class SelectAppsActivity extends Activity {
    public static ArrayList sApps;
    public CharSequence title;
    public TextView titleView;
    public boolean selectionReady;
    private final ObjectWrapper counter = new ObjectWrapper(this, 2);

    /** Launchable apps sorted by section letter, then label. */
    public static ArrayList<AppItem> loadApps(Context context) {
        PackageManager pm = context.getPackageManager();
        ArrayList<AppItem> apps = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)) {
            AppItem app = new AppItem();
            app.packageName = info.activityInfo.packageName;
            app.className = info.activityInfo.name;
            app.label = String.valueOf(info.loadLabel(pm));
            app.icon = info.loadIcon(pm);
            apps.add(app);
        }
        Collections.sort(apps, new Comparator<AppItem>() {
            @Override
            public int compare(AppItem a, AppItem b) {
                int bySection = SectionAdapter.sectionOf(a.label) - SectionAdapter.sectionOf(b.label);
                return bySection != 0 ? bySection : a.label.compareToIgnoreCase(b.label);
            }
        });
        return apps;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_apps);
        title = getIntent().getStringExtra("extra_title");
        if (title == null) {
            title = getString(R.string.select_apps_title);
        }
        titleView = findViewById(R.id.title);
        titleView.setText(title);
        findViewById(R.id.cancel).setOnClickListener(new ClickActionListener(this, 7));
        findViewById(R.id.done).setOnClickListener(new SidebarClickListener(this, 9));
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        ((FrameLayout) findViewById(R.id.app_content)).addView(list);
        BaseRecyclerViewScrubber scrubber = findViewById(R.id.scrubber);
        scrubber.recyclerView = list;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<AppItem> apps = loadApps(SelectAppsActivity.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sApps = apps;
                        list.setAdapter(new AppsAdapter());
                        scrubber.setApps(apps);
                        selectionReady = true;
                        counter.updateSelectedCount();
                    }
                });
            }
        }).start();
    }

    private final class AppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return sApps.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CheckBox row = new CheckBox(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AppItem app = (AppItem) sApps.get(position);
            CheckBox row = (CheckBox) holder.itemView;
            int size = Math.round(40 * getResources().getDisplayMetrics().density);
            app.icon.setBounds(0, 0, size, size);
            row.setCompoundDrawables(app.icon, null, null, null);
            row.setText(app.label);
            row.setOnCheckedChangeListener(null);
            row.setChecked(app.selected);
            row.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    app.selected = checked;
                    counter.updateSelectedCount();
                }
            });
        }
    }
}
