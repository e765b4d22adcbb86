/*
 * Downloads one address to a file through HttpURLConnection and calls onRead after every chunk
 * with the running total. The address is passed through ServerAddress.resolve before it is opened.
 * responseBody is set as soon as the input stream opens, so overrides of onRead can read the
 * content length. The default onRead wraps the total in a DownloadProgress and runs a
 * UiActionRunnable with code 2 directly, on the calling thread.
 */
package downloadprogress;

import app.launcher.tasks.UiActionRunnable;

import net.ServerAddress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads an address to a file, reporting each chunk read (by default to UiActionRunnable kind 2). */
public class ProgressSource {
    public final String url;
    public ResponseBody responseBody;

    public ProgressSource(String url) {
        this.url = url;
    }

    public void saveTo(File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(ServerAddress.resolve(url)).openConnection();
        // Both streams are closed before the finally block disconnects. An exception leaves a
        // partly written file for the caller to handle.
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            // getContentLength returns -1 when the server sends no length.
            responseBody = new ResponseBody(connection.getContentLength());
            byte[] buffer = new byte[8192];
            long read = 0;
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                // read is a long, so totals larger than Integer.MAX_VALUE do not wrap.
                read += n;
                onRead(read);
            }
        } finally {
            connection.disconnect();
        }
    }

    protected void onRead(long read) {
        new UiActionRunnable(new DownloadProgress(this, read), 2).run();
    }

    /**
     * Holds only the content length reported when the connection opened.
     */
    public static final class ResponseBody {
        private final long length;

        ResponseBody(long length) {
            this.length = length;
        }

        public long contentLength() {
            return length;
        }
    }
}
