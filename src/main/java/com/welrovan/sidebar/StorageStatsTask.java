/*
 * Measures the data partition and counts launchable apps off the main thread, then writes the
 * results into the StorageManageActivity's views. doInBackground fills the four public fields, and
 * onPostExecute reads them on the UI thread. The results pass between the two phases only through
 * these fields, not through the returned value.
 */
package com.welrovan.sidebar;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;
import android.widget.TextView;

import com.welrovan.oreo.R;
import com.welrovan.sidebar.view.StorageDrawable;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

/**
 * 异步统计磁盘占用情况
 */
public final class StorageStatsTask extends AsyncTask<Integer, Void, Integer> {
    public final StorageManageActivity activity;

    public long usedBlocks;
    public long totalBlocks;
    public long freeBytes;
    public int appCount;

    public StorageStatsTask(StorageManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Integer doInBackground(Integer... params) {
        String absolutePath = Environment.getDataDirectory().getAbsolutePath();
        StatFs statFs = new StatFs(absolutePath);
        // usedBlocks and totalBlocks hold block counts, and only their ratio is used. freeBytes is
        // converted to bytes.
        long availableBlocks = statFs.getAvailableBlocks();
        totalBlocks = statFs.getBlockCountLong();
        // With 1000 total and 250 available blocks, usedBlocks is 750.
        usedBlocks = (totalBlocks - availableBlocks);
        // This is available blocks times block size: 250 blocks of 4096 bytes gives 1,024,000
        // bytes.
        freeBytes = (availableBlocks * statFs.getBlockSize());
        // Count the launchable apps
        int count = 0;
        // If the package query fails, the error is printed and the count stays 0. A null list also
        // leaves it at 0.
        try {
            PackageManager packageManager = this.activity.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
            if (list != null) {
                count = list.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        appCount = count;
        return null;
    }

    @Override
    public final void onPostExecute(final Integer n) {
        super.onPostExecute(n);
        // update free bytes
        if (this.activity.freeSpaceView != null) {
            NumberFormat numberFormat = new DecimalFormat("###0.0");
            TextView mDiskUsageView1 = this.activity.freeSpaceView;
            // Bytes are divided by 1024 three times and shown with one decimal, so 2,684,354,560
            // bytes shows as "2.5".
            mDiskUsageView1.setText(numberFormat.format((double) freeBytes / 1024.0 / 1024.0 / 1024.0));
        }
        // update app count
        if (this.activity.installedAppView != null) {
            this.activity.installedAppView.setText(String.format(this.activity.getResources()
                    .getString(R.string.sidebar_installed_app), Integer.valueOf(this.appCount)));
        }
        StorageDrawable mStorageCircleDrawable = this.activity.storageDrawable;
        if (mStorageCircleDrawable != null && this.activity.storageIconView != null) {
            // The sweep is the used fraction of 360 degrees, truncated to an int: 750 of 1000
            // blocks gives 270.
            mStorageCircleDrawable.sweepAngle = (int) ((float) this.usedBlocks / (float) this.totalBlocks * 360.0f);
            mStorageCircleDrawable.invalidateSelf();
        }
    }
}
