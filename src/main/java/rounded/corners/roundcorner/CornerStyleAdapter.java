package rounded.corners.roundcorner;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The corner styles as single-choice rows; a tap selects the style and previews it.
 */
public final class CornerStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int selectedStyle;
    private final CornerStyleActivity activity;
    private final String[] names;

    public CornerStyleAdapter(CornerStyleActivity activity, String[] names, int selectedStyle) {
        this.activity = activity;
        this.names = names;
        this.selectedStyle = selectedStyle;
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CheckedTextView row = (CheckedTextView) holder.itemView;
        row.setText(names[position]);
        row.setChecked(position == selectedStyle);
        row.setOnClickListener(v -> {
            selectedStyle = holder.getAdapterPosition();
            notifyDataSetChanged();
            activity.cornerView.setCornerStyle(selectedStyle);
        });
    }
}
