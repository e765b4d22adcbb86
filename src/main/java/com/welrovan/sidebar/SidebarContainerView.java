package com.welrovan.sidebar;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.tasks.UiActionRunnable;
import app.widget.ClickActionListener;
import com.welrovan.oreo.R;
import sidebartools.SidebarToolsTarget;
import viewutil.ViewUtils;

/**
 * The sidebar panel: the storage card, the battery item and the tools bar, shown over a dimmed
 * overlay; touching the overlay closes it.
 */
public class SidebarContainerView extends RecyclerView {
    public View overlayView;

    public SidebarContainerView(Context context) {
        super(context);
        setBackgroundColor(getResources().getColor(R.color.sidebar_panel));
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new ItemAdapter());
    }

    /** Opens the panel on the activity's window. */
    public static SidebarContainerView show(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        SidebarContainerView panel = new SidebarContainerView(activity);
        panel.overlayView = new View(activity);
        panel.overlayView.setBackgroundColor(0x66000000);
        panel.overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panel.post(new UiActionRunnable(panel, 8));
            }
        });
        content.addView(panel.overlayView, new FrameLayout.LayoutParams(-1, -1));
        content.addView(panel, new FrameLayout.LayoutParams(
                ViewUtils.dpToPx(300f, activity.getResources().getDisplayMetrics()), -1, Gravity.END));
        return panel;
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    private final class ItemAdapter extends Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = getContext();
            if (viewType == 0) {
                SidebarItemHolder holder = new SidebarItemHolder(context,
                        LayoutInflater.from(context).inflate(R.layout.sidebar_storage_item, parent, false));
                holder.storageView.setOnClickListener(new SidebarClickListener(context, 0));
                return holder;
            }
            if (viewType == 1) {
                TextView battery = new TextView(context);
                battery.setId(R.id.sidebar_battery);
                battery.setText(R.string.sidebar_battery);
                battery.setPadding(40, 40, 40, 40);
                battery.setOnClickListener(new SidebarActionListener(SidebarContainerView.this, 0));
                return new ViewHolder(battery) {
                };
            }
            View tools = LayoutInflater.from(context).inflate(R.layout.sidebar_tools, parent, false);
            SidebarToolsTarget target = new SidebarToolsTarget(context);
            tools.findViewById(R.id.tool_calculator).setOnClickListener(new SidebarActionListener(target, 7));
            tools.findViewById(R.id.tool_camera).setOnClickListener(new SidebarClickListener(target, 12));
            tools.findViewById(R.id.tool_music).setOnClickListener(new ClickActionListener(target, 10));
            return new ViewHolder(tools) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
        }
    }
}
