/*
 * Applies the bitmap shown in the activity's preview as wallpaper off the main thread.
 * onPreExecute shows the waiting view and takes the bitmap on the UI thread. doInBackground scales
 * the bitmap, applies it and records what was applied. Results go to the activity's handler: 1002
 * after applying, 1001 on any failure.
 */
package app.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;

import com.welrovan.oreo.R;
import com.welrovan.theme.store.WallpaperSetActivity;

import common.AppUtils;
import util.WallpaperUtil;

import java.io.IOException;

/**
 * Async task to save the wallpaper in background.
 */
public final class WallpaperSaveTask extends AsyncTask<Void, Void, Boolean> {
    public Bitmap bitmap = null;
    public final WallpaperSetActivity activity;
    public final Context context;
    public final int type;

    public WallpaperSaveTask(WallpaperSetActivity act, Context ctx, int wallpaperType) {
        this.activity = act;
        this.context = ctx;
        this.type = wallpaperType;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        WallpaperSetActivity act = this.activity;
        act.findViewById(R.id.watting).setVisibility(View.VISIBLE);
        try {
            // If the drawable is not a BitmapDrawable, the error is only logged and bitmap stays
            // null. doInBackground still runs with the null value.
            this.bitmap = ((BitmapDrawable) act.previewImage.getDrawable()).getBitmap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final Boolean doInBackground(Void... params) {
        WallpaperSetActivity act = this.activity;
        try {
            // The target is twice the screen width by the screen height. For example, a 1080 by
            // 1920 screen gives 2160 by 1920.
            PointF wallpaperSize = new PointF((float) (AppUtils.screenWidth * 2), AppUtils.screenHeight);
            Bitmap wallpaperBitmap = WallpaperUtil.scaleBitmap(this.bitmap, wallpaperSize);
            // Called once, before any wallpaper is applied.
            WallpaperUtil.prepare(act);
            // Type 3 applies the wallpaper to both targets 1 and 2
            if (this.type == 3) {
                WallpaperUtil.applyWallpaper(act, wallpaperBitmap, wallpaperSize, 1);
                WallpaperUtil.applyWallpaper(act, wallpaperBitmap, wallpaperSize, 2);
            } else {
                WallpaperUtil.applyWallpaper(act, wallpaperBitmap, wallpaperSize, this.type);
            }
            // 1002 is sent after applying but before the applied image is recorded.
            if (act.handler != null) {
                act.handler.sendEmptyMessage(1002);
            }
            // A content URI takes precedence over wallpaperInfo. When both are null, nothing is
            // recorded.
            if (act.imageUri != null) {
                WallpaperSetActivity.saveAppliedUri(act, act.imageUri);
            } else if (act.wallpaperInfo != null) {
                WallpaperSetActivity.saveAppliedBitmap(wallpaperBitmap, act.wallpaperInfo.path);
            }
            return Boolean.TRUE;
        } catch (OutOfMemoryError e) {
            // On out of memory, a collection is requested and the failure is reported like any
            // other error.
            System.gc();
            e.printStackTrace();
            act.handler.sendEmptyMessage(1001);
            return Boolean.FALSE;
        } catch (IOException e) {
            e.printStackTrace();
            act.handler.sendEmptyMessage(1001);
            return Boolean.FALSE;
        } catch (Exception e) {
            e.printStackTrace();
            act.handler.sendEmptyMessage(1001);
            return Boolean.FALSE;
        }
    }

    @Override
    public final void onPostExecute(Boolean isSuccess) {
        // Does nothing beyond the superclass; the outcome has already been sent to the handler
        // from doInBackground.
        super.onPostExecute(isSuccess);
    }
}
