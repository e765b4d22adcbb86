/*
 * A grid of locally stored wallpapers, decoded from the file paths in wallpaperList at reduced
 * resolution. The constructor registers a non-exported receiver for ACTION_RELOAD. It then runs
 * TaskRunnable kind 4 on a new thread and broadcasts ACTION_RELOAD to this app once that returns,
 * so the receiver hears the broadcast only after the task. addThemes merges installed packs into
 * themes by package name, giving each a jpg path in the local wallpaper directory. The receiver is
 * unregistered once, when the view leaves the window.
 */
package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.task.TaskRunnable;
import app.wallpaper.ThemeBroadcastReceiver;
import app.wallpaper.WallpaperDeleteListener;
import com.welrovan.oreo.R;

import storage.StoreHelper;
import themedata.ThemeItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The local wallpapers of WallpaperTabActivity: the wallpapers of installed theme and icon packs,
 * copied on a worker thread (TaskRunnable kind 4), then listed when the copy's broadcast arrives.
 */
public class WallpaperLocalView extends GridView {
    public static final String ACTION_RELOAD = "com.welrovan.theme.store.ACTION_LOCAL_WALLPAPERS_COPIED";

    public final Context context;
    public ArrayList wallpaperList = new ArrayList();
    /**
     * addThemes requires this to be non-null and to hold ThemeItem objects.
     */
    public ArrayList themes;
    public final BaseAdapter adapter = new LocalAdapter();
    /**
     * Set to null after unregistering, so a second detach does not unregister again.
     */
    public BroadcastReceiver receiver;

    public WallpaperLocalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setNumColumns(3);
        setAdapter(adapter);
        setOnItemLongClickListener(new WallpaperDeleteListener(this));
        receiver = new ThemeBroadcastReceiver(this, 4);
        // Registered on the constructor's context, which is also the context it is unregistered
        // from.
        ContextCompat.registerReceiver(context, receiver, new IntentFilter(ACTION_RELOAD), ContextCompat.RECEIVER_NOT_EXPORTED);
        new Thread(new Runnable() {
            @Override
            public void run() {
                new TaskRunnable(WallpaperLocalView.this, 4).run();
                // Sent on the worker thread only after run returns. setPackage limits delivery to
                // this app.
                context.sendBroadcast(new Intent(ACTION_RELOAD).setPackage(context.getPackageName()));
            }
        }).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /** Adds each pack not yet listed; its wallpaper goes to the local folder as <package>.jpg. */
    public void addThemes(PackageManager packageManager, List<ResolveInfo> infos) {
        String dir = StoreHelper.localWallpaperDir();
        // The result of mkdirs is not checked, so a directory that already exists is fine.
        new File(dir).mkdirs();
        // The label lets a match in the inner loop skip straight to the next ResolveInfo.
        outer:
        for (ResolveInfo info : infos) {
            String pkg = info.activityInfo.packageName;
            // A linear scan over themes. Items added earlier in this same call are included, so a
            // package that appears twice in infos is added once.
            for (Object theme : themes) {
                if (((ThemeItem) theme).packageName.equals(pkg)) {
                    continue outer;
                }
            }
            ThemeItem item = new ThemeItem();
            item.packageName = pkg;
            // dir is concatenated directly, so the returned directory has to end with a separator;
            // for example, package com.a.b gives dir + "com.a.b.jpg".
            item.wallpaperPath = dir + pkg + ".jpg";
            themes.add(item);
        }
    }

    final class LocalAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return wallpaperList.size();
        }

        @Override
        public Object getItem(int position) {
            return wallpaperList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are the position plus one, so the first item has id 1.
            return position + 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View cell = LayoutInflater.from(context).inflate(R.layout.wallpaper_item, parent, false);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 4 decodes a quarter of each dimension; for example, 1080x1920
            // becomes 270x480.
            options.inSampleSize = 4;
            ((ImageView) cell.findViewById(R.id.wallpaper_thumb))
                    .setImageBitmap(BitmapFactory.decodeFile((String) wallpaperList.get(position), options));
            // The path is kept as the cell's tag, so code holding only the cell view can reach it.
            cell.setTag(wallpaperList.get(position));
            return cell;
        }
    }
}
