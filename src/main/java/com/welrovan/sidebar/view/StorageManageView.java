/*
 * Builds the storage and memory card once, in the constructor. It inflates the layout, wires the
 * clean button to CleanerActivity, and fills both rows from a single snapshot of the data
 * partition and of system memory. The figures are not refreshed afterwards.
 */
package com.welrovan.sidebar.view;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.databinding.StorageMemoryBinding;
import com.welrovan.oreo.R;
import com.welrovan.sidebar.CleanerActivity;

/** The sidebar's storage and memory card; its clean button opens the cleaner. */
public class StorageManageView extends FrameLayout {
    public StorageManageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View card = LayoutInflater.from(context).inflate(R.layout.storage_memory, this, false);
        addView(card);
        StorageMemoryBinding binding = new StorageMemoryBinding(card, null);
        card.findViewById(R.id.side_clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), CleanerActivity.class));
            }
        });
        // Measures the partition that holds the data directory; used space is total minus
        // available.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        showUsage(binding.storageMessage, binding.storageMessage2,
                statFs.getTotalBytes() - statFs.getAvailableBytes(), statFs.getTotalBytes());
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
        // Memory in use is the total minus what the system reports as available.
        showUsage(binding.memoryMessage, binding.memoryMessage2, memory.totalMem - memory.availMem, memory.totalMem);
    }

    private void showUsage(TextView percent, TextView sizes, long used, long total) {
        // The percentage is an integer, rounded down: 3 GB used of 4 GB gives 75%. A zero total
        // shows 0% instead of dividing by zero.
        percent.setText((total > 0 ? used * 100 / total : 0) + "%");
        sizes.setText(Formatter.formatShortFileSize(getContext(), used) + " / "
                + Formatter.formatShortFileSize(getContext(), total));
    }
}
