/*
 * OK handler of the delete dialog in the local wallpaper list. It deletes the file named by the
 * item view's tag, reloads WallpaperLocalView.wallpaperList through helper.StoreHelper, redraws
 * that view's adapter and closes the dialog it was given.
 */
package app.wallpaper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.welrovan.theme.store.WallpaperLocalView;

import helper.StoreHelper;

import java.io.File;

/** Confirms deleting a local wallpaper: removes its file (the item view's tag) and reloads the list. */
public final class WallpaperDeleteClickListener implements DialogInterface.OnClickListener {
    public final WallpaperDeleteListener listener;
    public final View itemView;
    public final AlertDialog dialog;

    public WallpaperDeleteClickListener(WallpaperDeleteListener listener, View itemView, AlertDialog dialog) {
        this.listener = listener;
        this.itemView = itemView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // The tag must be the file's full path, held as a String.
        new File((String) itemView.getTag()).delete();
        WallpaperLocalView view = listener.view;
        view.wallpaperList = StoreHelper.loadLocalWallpapers();
        // The list is replaced before the adapter is notified, so the redraw reads the reloaded
        // files.
        view.adapter.notifyDataSetChanged();
        // The dialog stored at construction is dismissed, not the one passed to this method.
        dialog.dismiss();
    }
}
