/*
 * Wraps a FileOutputStream for a DownloadTask. It counts bytes as they pass and posts the running
 * total through DownloadTask.postProgress after each write.
 */
package app.wallpaper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;

/** Writes the download to its file and reports the bytes written so far to the task. */
public final class DownloadOutputStream extends FilterOutputStream {
    private final DownloadTask task;
    private int written;

    public DownloadOutputStream(DownloadTask task, File file) throws FileNotFoundException {
        super(open(file));
        this.task = task;
    }

    private static FileOutputStream open(File file) throws FileNotFoundException {
        // Missing parent folders are made first because FileOutputStream does not create them, so
        // the file must have a parent.
        file.getParentFile().mkdirs();
        return new FileOutputStream(file);
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
        progress(1);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        // Handing the whole array to out counts the chunk once instead of once per byte. Example:
        // chunks of 4096 and then 1000 bytes report 4096 and then 5096.
        out.write(b, off, len);
        progress(len);
    }

    private void progress(int count) {
        written += count;
        DownloadTask.postProgress(task, new Object[]{Integer.valueOf(written)});
    }
}
