/*
 * Feeds a RecyclerView of icon choices from rows, a public list of string lists. A row whose first
 * item starts with "<>" becomes a header TextView that shows the rest of that string. Any other
 * row becomes five equal-width ImageViews that show drawables from the activity's icon pack
 * resources. Items are numeric drawable ids, or "image" for the drawable the icon pack maps to the
 * target component. Empty slots stay invisible so that the icons keep their columns.
 */
package iconpicker;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.editlib.ChangeIconSelectActivity;

import java.util.ArrayList;

/**
 * Icon rows: "<>Title" is a header; others hold up to five drawable ids, or "image" (the target's icon).
 */
public final class IconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Every icon row view is built with exactly this many children, and onBindViewHolder depends
     * on that count.
     */
    public static final int PER_ROW = 5;
    public final ChangeIconSelectActivity activity;
    public final ArrayList<ArrayList<String>> rows = new ArrayList<>();

    public IconAdapter(ChangeIconSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks headers and type 0 marks icon rows. Every row must hold at least one item,
        // because get(0) is read.
        return rows.get(position).get(0).startsWith("<>") ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This is 56 dp in pixels, for example 168 at density 3. It sets the icon height, and its
        // quarters and eighths set the padding.
        int size = Math.round(56 * activity.getResources().getDisplayMetrics().density);
        View view;
        if (viewType == 1) {
            TextView header = new TextView(activity);
            header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            header.setPadding(size / 4, size / 4, 0, 0);
            view = header;
        } else {
            LinearLayout row = new LinearLayout(activity);
            for (int i = 0; i < PER_ROW; i++) {
                ImageView icon = new ImageView(activity);
                icon.setPadding(size / 8, size / 8, size / 8, size / 8);
                // A width of 0 with weight 1 splits the row evenly among the icons.
                row.addView(icon, new LinearLayout.LayoutParams(0, size, 1));
            }
            view = row;
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row spans the width of the list.
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        // The class is anonymous because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ArrayList<String> items = rows.get(position);
        // The view's class shows the row type here, matching what onCreateViewHolder built for
        // getItemViewType.
        if (holder.itemView instanceof TextView) {
            ((TextView) holder.itemView).setText(items.get(0).substring(2));
            return;
        }
        LinearLayout row = (LinearLayout) holder.itemView;
        for (int i = 0; i < PER_ROW; i++) {
            ImageView icon = (ImageView) row.getChildAt(i);
            // An id of 0 marks an empty slot: either past the row's items, or where the "image"
            // lookup finds nothing. For example, a row of three ids shows slots 0 to 2 and hides
            // slots 3 and 4. Any other non-numeric item throws NumberFormatException.
            int id = i >= items.size() ? 0 : "image".equals(items.get(i)) ? targetIconId() : Integer.parseInt(items.get(i));
            // Visibility is set for every slot on every bind, so a recycled row never keeps the
            // state of its previous row. INVISIBLE keeps each slot's width.
            icon.setVisibility(id == 0 ? View.INVISIBLE : View.VISIBLE);
            if (id != 0) {
                // Every visible slot gets its drawable set here, so a recycled row shows no stale
                // icon.
                icon.setImageDrawable(activity.iconPackResources.getDrawable(id));
            }
        }
    }

    private int targetIconId() {
        // Looks up the icon pack's drawable name for the target component's toString() form.
        // getIdentifier returns 0 when no drawable has that name, which hides the slot.
        String name = activity.iconPack.componentDrawables.get(activity.targetComponent.toString());
        return activity.iconPackResources.getIdentifier(name, "drawable", activity.iconPackPackage);
    }
}
