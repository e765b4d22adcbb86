/*
 * Lays out the storage screen and gives the usage ring a fresh StorageDrawable. It then starts
 * StorageStatsTask with the activity, so the task can fill the public views and the drawable.
 */
package com.welrovan.sidebar;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.oreo.R;
import com.welrovan.sidebar.view.StorageDrawable;

/** Free space, the number of launchable apps and the storage usage ring. */
public class StorageManageActivity extends AppCompatActivity {
    public TextView freeSpaceView;
    public TextView installedAppView;
    public StorageDrawable storageDrawable;
    public ImageView storageIconView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.storage_manage);
        freeSpaceView = findViewById(R.id.storage_free_space);
        installedAppView = findViewById(R.id.storage_installed_app);
        storageIconView = findViewById(R.id.storage_ring);
        storageDrawable = new StorageDrawable();
        storageIconView.setImageDrawable(storageDrawable);
        // Started last, because by this point every public field the task can reach through the
        // activity has been assigned.
        new StorageStatsTask(this).execute();
    }
}
