/*
 * Pairs a ProgressSource with the running total of bytes it has read. ProgressSource builds one of
 * these for each chunk in its default report.
 */
package downloadprogress;

/** One step of a download: how many bytes of the source have been read. */
public final class DownloadProgress {
    public final ProgressSource source;
    public final long bytesRead;

    public DownloadProgress(ProgressSource source, long bytesRead) {
        this.source = source;
        this.bytesRead = bytesRead;
    }
}
