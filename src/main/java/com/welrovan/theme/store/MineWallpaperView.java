/*
 * Shows the saved wallpapers in a three-column grid. It loads path strings from StoreHelper, turns
 * them into MineWallpaperEntry items through buildItems, and reloads both whenever its window
 * becomes visible, so wallpapers saved elsewhere appear on return. The context must be an
 * Activity.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import app.wallpaper.MineWallpaperEntry;
import app.wallpaper.WallpaperAdapter;
import app.wallpaper.WallpaperItemClickListener;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;

import helper.AppUtils;
import storage.StoreHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The "Mine" wallpaper grid of MineTabActivity; reloads the saved wallpapers each time it is shown. */
public class MineWallpaperView extends GridView {
    /** Live and video thumbnails are named type + asset name; any other thumbnail is a normal wallpaper. */
    private static final String[] TYPES = {"type_video_wallpaper", "type_water_ripple_wallpaper", "gradient",
            "bezier_clock", "hypnotic_clock", "particle", "xperiaz01", "xperiaz02", "xperiaz03", "space"};

    /**
     * Raw list of thumbnail path strings; buildItems casts each entry to String.
     */
    public List wallpapers;
    public List<MineWallpaperEntry> items;
    public final WallpaperAdapter adapter;
    public final Activity activity;
    public String videoPath;
    public final VideoCallback callback = new VideoCallback();

    public MineWallpaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        setNumColumns(3);
        wallpapers = StoreHelper.loadWallpaperList();
        items = buildItems(wallpapers);
        adapter = new WallpaperAdapter(this);
        setAdapter(adapter);
        setOnItemClickListener(new WallpaperItemClickListener(this));
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            wallpapers = StoreHelper.loadWallpaperList();
            items = buildItems(wallpapers);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Parses each file name. The extension is dropped, then the first prefix in TYPES that matches
     * sets the type and is cut from the name. "gradientSky.png" gives type gradient and name Sky,
     * while "beach.jpg" gives normal and beach. A name without a dot makes lastIndexOf return -1,
     * and substring then throws.
     */
    public static List<MineWallpaperEntry> buildItems(List wallpapers) {
        ArrayList<MineWallpaperEntry> list = new ArrayList<>();
        for (Object path : wallpapers) {
            String name = new File((String) path).getName();
            MineWallpaperEntry entry = new MineWallpaperEntry();
            entry.thumbPath = (String) path;
            entry.type = "normal";
            entry.name = name.substring(0, name.lastIndexOf('.'));
            // Only the first matching prefix is used, because the loop breaks on it.
            for (String type : TYPES) {
                if (name.startsWith(type)) {
                    entry.type = type;
                    entry.name = entry.name.substring(type.length());
                    break;
                }
            }
            list.add(entry);
        }
        return list;
    }

    public static final class VideoCallback {
        /**
         * Hands VideoWallpaperService to AppUtils.startLiveWallpaper for the given activity.
         */
        public void onVideoSelected(Activity activity) {
            AppUtils.startLiveWallpaper(activity, VideoWallpaperService.class);
        }
    }
}
