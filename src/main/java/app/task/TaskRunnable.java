/*
 * Packs several unrelated one-shot jobs into one Runnable, chosen by kind, with target cast to the
 * type that job needs, so a mismatched pair throws ClassCastException. The jobs cover showing the
 * hot-word loading state and resetting fields of an l0_2 target. Others refresh theme and
 * wallpaper screens, rescan installed theme packages and copy out their wallpapers, and tear down
 * a tile renderer. The rest commit a preferences editor, update a WaveTask and record a
 * payment-pending event.
 */
package app.task;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.android.billingclient.api.l0_2;
import com.android.billingclient.api.m0_2;
import com.android.billingclient.api.o0_2;
import com.android.photos.views.TiledImageView;
import com.example.search.SearchActivity;
import com.welrovan.theme.store.ThemeLatestView;
import com.welrovan.theme.store.WallpaperEachCategoryActivity;
import com.welrovan.theme.store.WallpaperLocalView;
import com.oreo.ad.billing.PrimeActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import storeutil.StoreHelper;

import themedata.ThemeItem;

import tiles.Tile;
import tiles.TileRenderer;

import wave.WaveTask;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the job in run(); any value above 7 falls to the payment check.
     */
    public final int kind;
    public final Object target;

    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SearchActivity searchActivity = (SearchActivity) target;
                searchActivity.hotWordViews.loadingView.setVisibility(View.VISIBLE);
                searchActivity.hotWordViews.wordsView.setVisibility(View.GONE);
                // SearchTaskRunnable posts this before sending the hot-word request, so the
                // loading view shows while the reply is pending.
                searchActivity.loadingAnimation.start();
                return;
            case 1:
                l0_2 connection = (l0_2) this.target;
                connection.d.a = 0;
                connection.d.g = null;
                com.android.billingclient.api.j_2 result = o0_2.m;
                connection.d.l(m0_2.a(24, 6, result));
                connection.a(result);
                return;
            case 2:
                ThemeLatestView themeView = (ThemeLatestView) this.target;
                // The progress view hides only once at least one theme is present, while the
                // adapter refreshes whenever it exists.
                if (themeView.progressView != null && themeView.themeList.size() > 0) {
                    themeView.progressView.setVisibility(View.GONE);
                }
                BaseAdapter adapter = themeView.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 3:
                WallpaperEachCategoryActivity categoryActivity = (WallpaperEachCategoryActivity) this.target;
                Dialog dialog = categoryActivity.loadingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                ArrayList wallpapers = categoryActivity.wallpapers;
                // The timeout toast shows only for an existing but empty list; a null list shows
                // nothing.
                if (wallpapers != null && wallpapers.size() <= 0) {
                    StoreHelper.makeToast(categoryActivity, Toast.LENGTH_SHORT, "Time out, please check later").show();
                    return;
                }
                return;
            case 4:
                WallpaperLocalView localView = (WallpaperLocalView) this.target;
                ArrayList themes = localView.themes;
                // The list is cleared in place when it exists, so other holders of the same list
                // see the rescan.
                if (themes != null) {
                    themes.clear();
                } else {
                    localView.themes = new ArrayList<>();
                }
                // Five intent queries feed addThemes; an exception or OutOfMemoryError abandons
                // the remaining queries but keeps themes already added.
                try {
                    PackageManager packageManager = localView.context.getPackageManager();
                    localView.addThemes(packageManager, packageManager.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0));
                    localView.addThemes(packageManager, packageManager.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0));
                    localView.addThemes(packageManager, packageManager.queryIntentActivities(new Intent("com.oplus.launcher.themes"), 0));
                    Intent intent = new Intent("android.intent.action.MAIN");
                    intent.addCategory("com.fede.launcher.THEME_ICONPACK");
                    localView.addThemes(packageManager, packageManager.queryIntentActivities(intent, 0));
                    intent = new Intent("android.intent.action.MAIN");
                    intent.addCategory("com.anddoes.launcher.THEME");
                    localView.addThemes(packageManager, packageManager.queryIntentActivities(intent, 0));
                } catch (Exception | OutOfMemoryError e) {
                }
                // Each collected theme gets its wallpaper copied to its wallpaperPath; themes
                // without one are skipped.
                for (ThemeItem themeItem : (ArrayList<ThemeItem>) localView.themes) {
                    InputStream inputStream = null;
                    FileOutputStream fileOutputStream = null;
                    BufferedOutputStream bufferedOutputStream = null;
                    try {
                        try {
                            Resources resources = localView.context.createPackageContext(themeItem.packageName, 2).getResources();
                            // A theme names its wallpaper indirectly: the string resource
                            // theme_wallpaper holds a drawable name. An identifier of 0 at either
                            // step skips the theme before any stream is opened.
                            int identifier = resources.getIdentifier("theme_wallpaper", "string", themeItem.packageName);
                            if (identifier <= 0) {
                                continue;
                            }
                            String string = resources.getString(identifier);
                            int identifier2 = resources.getIdentifier(string, "drawable", themeItem.packageName);
                            if (identifier2 <= 0) {
                                continue;
                            }
                            inputStream = resources.openRawResource(identifier2);
                            // Overwrites the file at wallpaperPath.
                            fileOutputStream = new FileOutputStream(new File(themeItem.wallpaperPath));
                            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                            // Both loops copy one byte per call: the first while at least 1024
                            // bytes report available, the second until read returns -1, so the
                            // whole resource is written either way.
                            while (inputStream.available() >= 1024) {
                                bufferedOutputStream.write(inputStream.read());
                            }
                            while (true) {
                                int read = inputStream.read();
                                if (read == -1) {
                                    break;
                                }
                                bufferedOutputStream.write(read);
                            }
                        } catch (Exception e2) {
                            // A failure for one theme is printed and the loop moves on to the
                            // next.
                            e2.printStackTrace();
                        }
                    } catch (Throwable th) {
                        // The close helpers are called on both paths and may receive null streams
                        // when opening failed part way.
                        StoreHelper.closeInput(inputStream);
                        StoreHelper.closeOutput(bufferedOutputStream);
                        StoreHelper.closeOutput(fileOutputStream);
                        throw th;
                    }
                    StoreHelper.closeInput(inputStream);
                    StoreHelper.closeOutput(bufferedOutputStream);
                    StoreHelper.closeOutput(fileOutputStream);
                }
                return;
            case 5:
                // The decode thread is flagged, interrupted and joined so it normally ends before
                // the queues are cleared; if the join itself is interrupted, teardown continues
                // anyway.
                TileRenderer tileRenderer = ((TiledImageView) this.target).renderer.tileRenderer;
                tileRenderer.stopped = true;
                Thread thread = tileRenderer.decodeThread;
                thread.interrupt();
                try {
                    thread.join();
                } catch (InterruptedException ignored) {
                }
                // Under queueLock the decode and upload queues are dropped. Each recycled tile is
                // unlinked one at a time, recycled, and has its bitmap freed if it still holds
                // one.
                synchronized (tileRenderer.queueLock) {
                    tileRenderer.decodeQueue.b = null;
                    tileRenderer.uploadQueue.b = null;
                    com.android.billingclient.api.y_2 queue = tileRenderer.recycledQueue;
                    Tile tile = (Tile) queue.b;
                    if (tile != null) {
                        queue.b = tile.next;
                    }
                    while (tile != null) {
                        tile.recycle();
                        if (tile.bitmap != null) {
                            tile.freeBitmap();
                        }
                        com.android.billingclient.api.y_2 nextQueue = tileRenderer.recycledQueue;
                        tile = (Tile) nextQueue.b;
                        if (tile != null) {
                            nextQueue.b = tile.next;
                        }
                    }
                }
                // Active tiles are released outside the lock, then the map and the tile range are
                // reset to empty.
                int size = tileRenderer.activeTiles.size();
                int i = 0;
                while (i < size) {
                    Tile activeTile = (Tile) tileRenderer.activeTiles.valueAt(i);
                    activeTile.recycle();
                    if (activeTile.bitmap != null) {
                        activeTile.freeBitmap();
                    }
                    i++;
                }
                tileRenderer.activeTiles.clear();
                tileRenderer.tileRange.set(0, 0, 0, 0);
                // Acquires from the static pool until it returns null, discarding each entry,
                // which empties the pool shared by every renderer.
                while (TileRenderer.tilePool.acquire() != null) {
                }
                return;
            case 6:
                // commit writes synchronously on this thread; any exception is swallowed.
                try {
                    ((SharedPreferences.Editor) this.target).commit();
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 7:
                ((WaveTask) this.target).update();
                return;
            default:
                // The event is recorded only if a payment is still pending when this runs;
                // otherwise nothing happens.
                if (((PrimeActivity) this.target).isPayPending()) {
                    MobclickAgent.onEvent((PrimeActivity) this.target, "click_pay_not_show_gpui_10s_timeout");
                    return;
                }
                return;
        }
    }
}
