/*
 * Shows style preview images in a list with one item per image. Each item is a square whose side
 * is half of the screen width minus the padding, tinted with a color chosen by position, and given
 * a click listener that carries its position. Taps look up styleIds by position, so styleIds needs
 * at least as many entries as there are images.
 */
package app.widget;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;

import java.util.ArrayList;

public final class StyleAdapter extends RecyclerView.Adapter {
    public final int[] images;
    public final int padding;
    public final ArrayList styleIds;
    /**
     * StyleItemClickListener passes selectedPosition and itemSize on as the widget id and the icon
     * size when it opens the settings screen.
     */
    public int selectedPosition = -1;
    public int itemSize = 58;
    /**
     * Position modulo the seven colors picks the tint, so position 8 uses index 1.
     */
    public final int[] tintColors = {-9859, -3473485, -1331, -17734, -5383962, -793173, -5383962};
    public ObjectWrapper clickListener;

    public StyleAdapter(int[] iArr, int i, ArrayList arrayList) {
        this.images = iArr;
        this.padding = i;
        this.styleIds = arrayList;
    }

    @Override
    public final int getItemCount() {
        return this.images.length;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_img_list_view, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
        ImageView imageView = imageViewHolder.image;
        int screenWidth = imageViewHolder.image.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-2, -2);
        // A screen 1080 pixels wide with padding 40 gives 520-pixel squares.
        layoutParams.height = layoutParams.width = (screenWidth - this.padding) / 2;
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(this.images[i]);
        int[] iArr = this.tintColors;
        ViewCompat.setBackgroundTintList(imageView, ColorStateList.valueOf(iArr[i % iArr.length]));
        // A new listener is created on every bind, so a recycled view always carries the position
        // it currently shows.
        imageView.setOnClickListener(new StyleItemClickListener(this, i));
    }
}
