/*
 * Binds a list of ThemeItem objects to store theme cards inflated from theme_card, reusing
 * recycled views. Each bind sets the name, shows the prime mark only for primeOnly items and loads
 * previewUrl through Glide with a placeholder. It also installs a ThemeItemClickListener that
 * carries this adapter, the item and its position.
 */
package app.wallpaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welrovan.oreo.R;

import model.ThemeItem;
import widget.PlaceholderDrawable;

import java.util.List;

/** Store theme cards: preview, name and the prime mark; a tap opens the theme. */
public final class ThemeAdapter extends BaseAdapter {
    public final Context context;
    public final List<ThemeItem> items;

    public ThemeAdapter(Context context, List<ThemeItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled card keeps whatever it last showed, which is why every field below is set on
        // each bind.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.theme_card, parent, false);
        ThemeItem item = items.get(position);
        ((TextView) view.findViewById(R.id.card_name)).setText(item.name);
        view.findViewById(R.id.card_prime).setVisibility(item.primeOnly ? View.VISIBLE : View.GONE);
        ImageView image = view.findViewById(R.id.card_image);
        // A fresh PlaceholderDrawable is made for each bind and also serves as Glide's placeholder
        // while the preview loads.
        PlaceholderDrawable placeholder = new PlaceholderDrawable(context);
        if (item.previewUrl != null) {
            Glide.with(context).load(item.previewUrl).placeholder(placeholder).into(image);
        } else {
            // A card whose item has no preview URL shows only the placeholder.
            image.setImageDrawable(placeholder);
        }
        // The listener is replaced on every bind because a recycled card may now show a different
        // item and position.
        view.setOnClickListener(new ThemeItemClickListener(this, item, position));
        return view;
    }
}
