/*
 * Fetches a theme archive for ThemeDownloadActivity on a background thread and then hands the
 * saved file to ThemeUnzipTask. The constructor works out the target file from the last segment of
 * the URL path inside savedir. doInBackground writes through DownloadOutputStream, which can push
 * byte counts back through postProgress. The UI callbacks keep the activity's downloadButton in
 * step: state 1 at start, a percentage while bytes arrive, and state 2 or 0 at the end.
 */
package app.wallpaper;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.welrovan.theme.store.ThemeDownloadActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import helper.StoreHelper;
import unzip.ThemeUnzipTask;

/**
 * Downloads url into file while driving the activity's download button, then unzips the file. The
 * result is the number of bytes copied, 0 when the download was skipped, or -1 when it failed or
 * came short.
 */
public final class DownloadTask extends AsyncTask<Void, Object, Long> {
    public final URL url;
    public DownloadOutputStream outputStream;
    public final File file;
    public int progress;
    public int contentLength;
    public final ThemeDownloadActivity activity;
    public final Context context;

    /**
     * activity and context are both the same activity type. If the URL cannot be parsed, url and
     * file stay null. doInBackground then fails on url.openConnection(), and the catch turns that
     * into -1.
     */
    public DownloadTask(ThemeDownloadActivity activity,String url, String savedir, ThemeDownloadActivity context) {
        super();
        this.progress = 0;
        this.activity = activity;
        this.context = context;

        // savedir is created only when StoreHelper.THEME_DIR does not exist. mkdir creates just
        // the last directory level.
        File temp = new File(StoreHelper.THEME_DIR);
        if (!temp.exists()) {
            File file = new File(savedir);
            file.mkdir();
        }

        URL url1 = null;
        File file1 = null;
        try {
            url1 = new URL(url);
            // getFile gives the URL's path and query, and File.getName keeps the text after the
            // last slash. For example, ".../themes/blue.zip" is saved as savedir/blue.zip.
            String fileName = new File(url1.getFile()).getName();

            file1 = new File(savedir, fileName);

        } catch (Exception e) {
            e.printStackTrace();
            MobclickAgent.reportError(context, e);
        }
		this.file = file1;
		this.url = url1;
    }

    // Lets the output stream report progress from the download thread.
    public static void postProgress(DownloadTask task, Object[] values) {
        task.publishProgress(values);
    }

    @Override
    public final Long doInBackground(Void... urls) {
        long result = 0;
        URLConnection connection = null;
        try {
            connection = url.openConnection();
            if (connection != null && file != null) {
                this.contentLength = connection.getContentLength();
                // available() on a newly opened FileInputStream is used as the size of the
                // existing file. A file whose size equals the reported length returns 0, so it is
                // not fetched again but is still unzipped in onPostExecute.
                if (file.exists()) {
                    long existing = 0;
                    if (file.exists()) {
                        FileInputStream input = new FileInputStream(file);
                        existing = input.available();
                        input.close();
                    }
                    if (existing == contentLength) {
                        return 0L;
                    }
                }
                outputStream = new DownloadOutputStream(this, file);

                // This update carries two values, and onProgressUpdate acts only on single-value
                // updates, so it leaves the button as it is.
                publishProgress(0, contentLength / 1024);
                result = DownloadTask.copyStream(connection.getInputStream(),
                        this.outputStream);

                // getContentLength is -1 when the server sends no length, so the mismatch is not
                // caught in that case.
                if (result != contentLength && this.contentLength != -1) {
                    Log.e("DownLoaderTaskUtil", "Download incomplete bytesCopied=" + result
                            + ", length" + this.contentLength);
                    result = -1;
                }
                // A short copy is flagged with -1 before this point, yet it still reaches here and
                // closes the stream.
                outputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
        }

        return result;
    }

    @Override
    public final void onPostExecute(Long result) {

        // State 2 (Apply) follows a download, state 0 (Download) a failed one. onPreExecute sets 1.
        activity.downloadButton.state = result >= 0 ? 2 : 0;
        activity.downloadButton.postInvalidate();

        // A result of 0, meaning the file was already present, leads to unzipping just like a
        // fresh download.
        if (!isCancelled() && result >= 0) {
            String saveAsPath = file.getPath();
            String name = file.getName();
            // The archive name is cut at its first dot. For example, "blue.zip" gives dir[0]
            // "blue" and the unzip folder THEME_DIR + "blue/".
            String[] dir = name.split("\\.");
            String unzipDir = null;
            if (dir[0] != null) {
                unzipDir = StoreHelper.THEME_DIR + dir[0] + "/";
            }

            new ThemeUnzipTask(context,
                    saveAsPath, unzipDir).execute(new Void[0]);
        }

    }

    @Override
    public final void onPreExecute() {

        if (this.activity.downloadButton != null) {
            this.activity.downloadButton.state = 1;
            this.activity.downloadButton.postInvalidate();
        }
    }

    @Override
    public final void onProgressUpdate(Object... values) {

        // A single value holds the bytes copied so far, and it becomes a whole percentage of
        // contentLength. For example, 51200 of 204800 bytes gives 25.
        if (this.activity.downloadButton != null && values.length == 1) {
            if (this.contentLength != 0) {
                this.activity.downloadButton.progress = ((Integer) values[0] * 100) / contentLength;
                this.activity.downloadButton.postInvalidate();
            }
        }
    }

	/**
	 * Copies in 8 KB chunks and returns the bytes written before any failure. A read or write
	 * exception is printed and swallowed, so a dropped connection shows up only as a short count,
	 * which doInBackground compares with contentLength. Both streams are closed in the finally
	 * block.
	 */
	public static int copyStream(InputStream input, DownloadOutputStream output) {
		byte[] buffer = new byte[8192];
		BufferedInputStream in = new BufferedInputStream(input, 8192);
		BufferedOutputStream out = new BufferedOutputStream(output, 8192);
		int count = 0;
		int n;

		try {
			try {

				while ((n = in.read(buffer, 0, 8192)) != -1) {
					out.write(buffer, 0, n);
					count += n;
				}
				out.flush();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
			try {
				out.close();
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return count;
	}

}
