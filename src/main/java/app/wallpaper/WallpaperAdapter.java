/*
 * Feeds the Mine wallpaper grid from MineWallpaperView.items, with one extra leading tile for
 * picking an image. Each wallpaper cell shows its decoded thumbnail and a delete label. Tapping
 * the label opens a confirm dialog whose OK button runs a MineWallpaperDeleteListener holding this
 * adapter, the entry and the cell. That listener later reloads items and calls
 * notifyDataSetChanged here.
 */
package app.wallpaper;

import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.oreo.R;
import com.welrovan.theme.store.MineWallpaperView;

/**
 * The "Mine" wallpaper grid: item 0 (id 0) is the pick-an-image tile, item n the saved wallpaper
 * items[n - 1]. A cell's tag is its wallpaper's path without extension: the full image's for a
 * normal wallpaper, the thumbnail's for the others.
 */
public final class WallpaperAdapter extends BaseAdapter {
    public final MineWallpaperView wallpaperView;

    public WallpaperAdapter(MineWallpaperView view) {
        this.wallpaperView = view;
    }

    @Override
    public int getCount() {
        // One more than the wallpapers, for the pick tile: three wallpapers give four cells, and
        // position 2 maps to items[1].
        return wallpaperView.items.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The pick tile has no item, so position 0 gives null.
        return position == 0 ? null : wallpaperView.items.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call, so the gravity change made for the pick tile never
        // carries over to a wallpaper cell.
        View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaper_item, parent, false);
        TextView label = cell.findViewById(R.id.wallpaper_label);
        if (position == 0) {
            label.setText(R.string.wallpaper_pick);
            ((FrameLayout.LayoutParams) label.getLayoutParams()).gravity = Gravity.CENTER;
            return cell;
        }
        MineWallpaperEntry entry = wallpaperView.items.get(position - 1);
        ((ImageView) cell.findViewById(R.id.wallpaper_thumb)).setImageBitmap(BitmapFactory.decodeFile(entry.thumbPath));
        // thumbPath must contain a '.'. For "/w/thumb/a.jpg" the base is "/w/thumb/a", and a
        // normal wallpaper's tag drops "thumb/" to give "/w/a".
        String base = entry.thumbPath.substring(0, entry.thumbPath.lastIndexOf('.'));
        cell.setTag(entry.type.equals("normal") ? base.replace("thumb/", "") : base);
        label.setText(R.string.wallpaper_delete);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(parent.getContext())
                        .setMessage(R.string.wallpaper_delete_confirm)
                        .setPositiveButton(android.R.string.ok, new MineWallpaperDeleteListener(WallpaperAdapter.this, entry, cell))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }
        });
        return cell;
    }
}
