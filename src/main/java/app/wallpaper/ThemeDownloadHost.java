package app.wallpaper;

/** The screen a DownLoadButton downloads for. */
public interface ThemeDownloadHost {
}
