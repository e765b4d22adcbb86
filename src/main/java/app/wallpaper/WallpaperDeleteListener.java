/*
 * Handles long presses in the local wallpaper list by opening a delete dialog, whose button is
 * handled by WallpaperDeleteClickListener.
 */
package app.wallpaper;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.theme.store.WallpaperLocalView;

public final class WallpaperDeleteListener implements AdapterView.OnItemLongClickListener {
    public final WallpaperLocalView view;

    public WallpaperDeleteListener(WallpaperLocalView view) {
        this.view = view;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // An item with id 0 gets no dialog. Returning true consumes the long press in both cases.
        if (id != 0) {
            AlertDialog delete_dialog = new AlertDialog.Builder(this.view.context).create();
            delete_dialog.setTitle("deletewallpaper");
            // this.view is the WallpaperLocalView, while view is the pressed item, and the latter
            // is what gets passed on.
            delete_dialog.setButton("delete", new WallpaperDeleteClickListener(this, view, delete_dialog));
            delete_dialog.show();
        }
        return true;
    }
}
