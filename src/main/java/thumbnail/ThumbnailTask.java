/*
 * Grabs one frame of a video off the main thread with MediaMetadataRetriever and saves it as a
 * PNG. The constructor fixes the source and the target, and doInBackground does all the work.
 * Nothing is reported back, so callers learn of success only by finding the file.
 */
package thumbnail;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

import net.ServerAddress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

/** Writes a frame of a video (an address or a file path) as a png to dir/fileName. */
public final class ThumbnailTask extends AsyncTask<Void, Void, Void> {
    private final String videoUrl;
    private final String dir;
    private final String fileName;

    public ThumbnailTask(String videoUrl, String dir, String fileName) {
        this.videoUrl = videoUrl;
        this.dir = dir;
        this.fileName = fileName;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            // The prefix test also matches https; remote addresses go through
            // ServerAddress.resolve and are opened with an empty header map.
            if (videoUrl.startsWith("http")) {
                retriever.setDataSource(ServerAddress.resolve(videoUrl), new HashMap<>());
            } else {
                retriever.setDataSource(videoUrl);
            }
            Bitmap frame = retriever.getFrameAtTime();
            // When no frame is found, nothing is written and the folder is not created.
            if (frame != null) {
                new File(dir).mkdirs();
                try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
                    // PNG is lossless, so the quality value 100 has no effect.
                    frame.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        } catch (IOException | RuntimeException e) {
            // Failures while reading the video or writing the file are printed and swallowed.
            e.printStackTrace();
        }
        return null;
    }
}
