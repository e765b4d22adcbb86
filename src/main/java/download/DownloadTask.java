/*
 * Runs a video download off the main thread and shows its progress on the button. doInBackground
 * streams the address into <id>.part in the app's external VideoWallpaper folder and publishes a
 * percent for each chunk when the length is known. It renames the file to <id>.mp4 only after a
 * complete write, so a partial file never has the name that VideoPreviewActivity checks for. On
 * the main thread, onProgressUpdate repaints the button. onPostExecute either restores the
 * download label and shows a failure toast, or records the path, starts the thumbnail task and
 * broadcasts ACTION_DOWNLOADED to this package only.
 */
package download;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.welrovan.oreo.R;
import com.welrovan.theme.store.livewallpaper.videowallpaper.DownloadProgressButton;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;

import downloadprogress.ProgressSource;
import storage.StoreHelper;
import thumbnail.ThumbnailTask;

import java.io.File;
import java.io.IOException;

/**
 * Downloads a video wallpaper to getExternalFilesDir(null)/VideoWallpaper/<id>.mp4 with its percent
 * on the button; once done it adds the video's thumbnail to "Mine" and sends
 * VideoPreviewActivity.ACTION_DOWNLOADED.
 */
public final class DownloadTask extends AsyncTask<Void, Integer, File> {
    private final VideoPreviewActivity activity;
    private final String url;
    private final String id;
    private final DownloadProgressButton button;

    public DownloadTask(VideoPreviewActivity activity, String title, String url, String id, DownloadProgressButton button) {
        this.activity = activity;
        this.url = url;
        this.id = id;
        this.button = button;
    }

    @Override
    protected File doInBackground(Void... params) {
        File dir = new File(activity.getExternalFilesDir(null), "VideoWallpaper");
        // If the folder cannot be created, opening the .part file throws and the task ends with
        // null.
        dir.mkdirs();
        File part = new File(dir, id + ".part");
        // onRead is overridden so progress goes to publishProgress instead of to ProgressSource's
        // default report.
        ProgressSource source = new ProgressSource(url) {
            @Override
            protected void onRead(long read) {
                // A length of -1 (unknown) or 0 skips the report, which also avoids dividing by
                // zero. The percent is computed in long before the int cast, so reading 2,500,000
                // of 10,000,000 bytes gives 25 without overflow.
                if (responseBody.contentLength() > 0) {
                    publishProgress((int) (read * 100 / responseBody.contentLength()));
                }
            }
        };
        try {
            source.saveTo(part);
        } catch (IOException e) {
            // The partial file is deleted. Any IOException, including a failure to connect, ends
            // the task with null.
            part.delete();
            return null;
        }
        File file = new File(dir, id + ".mp4");
        // A failed rename also returns null, which onPostExecute handles the same way as a failed
        // download.
        return part.renameTo(file) ? file : null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // values[0] is the percent from onRead, from 0 to 100 when the server reports the correct
        // length.
        button.progress = values[0];
        button.currentText = values[0] + "%";
        button.invalidate();
    }

    @Override
    protected void onPostExecute(File file) {
        if (file == null) {
            button.currentText = activity.getString(R.string.wallpaper_download);
            // The button is made clickable again so that another download can be started.
            button.setClickable(true);
            button.invalidate();
            Toast.makeText(activity, R.string.wallpaper_download_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // The path is set before the broadcast, so code that handles ACTION_DOWNLOADED in this
        // activity sees the finished file.
        activity.videoPath = file.getPath();
        // The thumbnail goes under the same name that VideoPreviewActivity.onCreate decodes for
        // its preview image.
        new ThumbnailTask(file.getPath(), StoreHelper.wallpaperDir() + "thumb", "type_video_wallpaper" + id + ".png").execute();
        // setPackage limits delivery to this app, which matches the receiver that is registered as
        // not exported.
        activity.sendBroadcast(new Intent(VideoPreviewActivity.ACTION_DOWNLOADED).setPackage(activity.getPackageName()));
    }
}
