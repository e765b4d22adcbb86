/*
 * A Runnable that writes a download's percent into the activity's progressText.
 */
package app.wallpaper;

import android.view.View;

/** Shows a download's percent on its WallpaperSetActivity, hidden once complete. */
public final class ProgressUpdateTask implements Runnable {
    public final WallpaperSetHolder holder;
    public final int percent;

    public ProgressUpdateTask(WallpaperSetHolder holder, int percent) {
        this.holder = holder;
        this.percent = percent;
    }

    @Override
    public void run() {
        holder.activity.progressText.setText(percent + "%");
        // At 100 or more the text is hidden, while 42 shows "42%".
        holder.activity.progressText.setVisibility(percent >= 100 ? View.GONE : View.VISIBLE);
    }
}
