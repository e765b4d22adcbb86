/*
 * Keeps the image view found under item_view_show_img in each inflated list item, so binding does
 * not have to look it up again.
 */
package app.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;

    public ImageViewHolder(View view) {
        super(view);
        this.image = view.findViewById(R.id.item_view_show_img);
    }
}
