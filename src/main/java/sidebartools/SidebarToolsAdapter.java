/*
 * Lists tool names as padded TextViews. Each bind applies sidebarEnabled to the row's enabled
 * state and opacity.
 */
package sidebartools;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The sidebar's tools in the sidebar settings; greyed while the sidebar is off. */
public final class SidebarToolsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is read only during binding, so after changing it the caller must notify the adapter
     * before the shown rows update.
     */
    public boolean sidebarEnabled;
    private final String[] tools;

    public SidebarToolsAdapter(String[] tools, boolean sidebarEnabled) {
        this.tools = tools;
        this.sidebarEnabled = sidebarEnabled;
    }

    @Override
    public int getItemCount() {
        return tools.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView item = new TextView(parent.getContext());
        // The padding is in raw pixels, so its size on screen varies with screen density.
        item.setPadding(48, 32, 48, 32);
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView item = (TextView) holder.itemView;
        item.setText(tools[position]);
        item.setEnabled(sidebarEnabled);
        // An alpha of 0.4 greys out the row visibly, in addition to disabling it.
        item.setAlpha(sidebarEnabled ? 1f : 0.4f);
    }
}
