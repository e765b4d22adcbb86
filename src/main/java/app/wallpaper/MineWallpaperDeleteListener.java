/*
 * Runs when the user confirms deleting one saved wallpaper from the Mine grid. A "normal" entry
 * loses its image under each extension plus its thumbnail. Any other type loses the tag's ".png"
 * and then either its VideoWallpaper pair or its LiveWallpaper folder and zip. Afterwards it
 * always reloads the list with storage.StoreHelper.loadWallpaperList, rebuilds the view's items
 * from that list and has the grid adapter redraw. WallpaperAdapter fixes the adapter, entry and
 * cell when it builds the confirm dialog.
 */
package app.wallpaper;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.welrovan.theme.store.MineWallpaperView;

import storage.StoreHelper;

import java.io.File;

/**
 * confirm handler of the delete dialog. It removes a wallpaper's files, then reloads the list from
 * storage and refreshes the grid.
 */
public final class MineWallpaperDeleteListener
        implements DialogInterface.OnClickListener {

    /**
     * Gives access to the MineWallpaperView whose wallpapers, items and adapter are replaced after
     * the deletion.
     */
    public final WallpaperAdapter adapter;
    public final MineWallpaperEntry item;
    /**
     * The grid cell whose tag WallpaperAdapter set to the wallpaper's path without an extension;
     * that tag must be non-null.
     */
    public final View tagView;

    public MineWallpaperDeleteListener(WallpaperAdapter adapter,
                               MineWallpaperEntry entry,
                               View view) {
        this.adapter = adapter;
        this.item = entry;
        this.tagView = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // item.type must be set, because a null type throws here; every type other than "normal"
        // takes the second branch.
        if (item.type.equals("normal")) {

            // the view tag holds the path without an extension. All three image extensions are
            // tried because a normal wallpaper may be stored under any of them.
            String base = tagView.getTag().toString();

            // For a tag "/w/sunset" this removes "/w/sunset.jpg", "/w/sunset.png" and
            // "/w/sunset.jpeg".
            StoreHelper.deleteFile(base + ".jpg");
            StoreHelper.deleteFile(base + ".png");
            StoreHelper.deleteFile(base + ".jpeg");
            StoreHelper.deleteFileIfExists(item.thumbPath);

        } else {

            // For these types the tag comes from the thumbnail path, so the ".png" removed below
            // is the thumbnail's base name with that extension.
            String folder = tagView.getTag().toString();
            // for live and video entries, only the tag's ".png" file is removed here; the other
            // assets sit under the external files directory.
            StoreHelper.deleteFileIfExists(folder + ".png");

            // The grid view's context supplies the external files directory that video and live
            // assets are resolved against.
            Context context = adapter.wallpaperView.getContext();
            String type = item.type;
            String name = item.name;

            File root = context.getExternalFilesDir(null);

            // with no external files directory, video and live assets are left in place, but the
            // list below is still reloaded.
            if (root != null) {

                // Only the exact type "type_video_wallpaper" uses the video layout; every other
                // non-normal type is treated as a live wallpaper.
                if (type.equals("type_video_wallpaper")) {

                    // follows the same layout used when a video is opened: "<external files
                    // dir>/VideoWallpaper/<name>.mp4", plus a ".jpg" with the same base name.
                    File image = new File(new StringBuilder()
                            .append(root.getPath())
                            .append(File.separator)
                            .append("VideoWallpaper")
                            .append(File.separator)
                            .append(name)
                            .append(".jpg")
                            .toString());

                    File video = new File(new StringBuilder()
                            .append(root.getPath())
                            .append(File.separator)
                            .append("VideoWallpaper")
                            .append(File.separator)
                            .append(name)
                            .append(".mp4")
                            .toString());

                    // Each file is checked and deleted on its own, so a missing image does not
                    // stop the video from being removed.
                    if (image.exists()) image.delete();
                    if (video.exists()) video.delete();

                } else {

                    // Unlike the video path, this one mixes File.separator with literal slashes in
                    // its fixed middle part.
                    String base = root.getPath()
                            + File.separator
                            + ".ThemePlay/wallpaper/LiveWallpaper"
                            + File.separator
                            + name;

                    File dir = new File(base);
                    if (dir.exists()) {
                        // only direct children are deleted. File.delete fails on a non-empty
                        // directory, so a folder that holds subfolders stays.
                        for (File f : dir.listFiles()) f.delete();
                        dir.delete();
                    }

                    // the zip next to the folder is removed too, e.g. ".../LiveWallpaper/stars"
                    // and ".../LiveWallpaper/stars.zip".
                    File zip = new File(base + ".zip");
                    if (zip.exists()) zip.delete();
                }
            }
        }

        // this runs for every branch, so the grid is rebuilt from storage even if nothing was
        // deleted. items must be rebuilt from the new list before notifyDataSetChanged.
        adapter.wallpaperView.wallpapers = StoreHelper.loadWallpaperList();

        // buildItems turns the freshly loaded list into the entries that WallpaperAdapter reads,
        // so getCount reflects the deletion.
        adapter.wallpaperView.items =
                MineWallpaperView.buildItems(adapter.wallpaperView.wallpapers);

        adapter.wallpaperView.adapter.notifyDataSetChanged();
    }
}
