/*
 * Previews one image and applies it as wallpaper. onCreate uses the intent's data URI if there is
 * one. Otherwise it registers a WallpaperSetHolder under the url extra in DownloadTaskRegistry,
 * prepares a WallpaperInfo and downloads the file on a worker thread. Either way, the decoded
 * bitmap goes to previewImage.show. A button click picks home, lock or both, sets RESULT_OK and
 * hands the work to WallpaperSaveTask. The static helpers write the applied image and a
 * 240-pixel-wide thumbnail into the wallpaper directory.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.wallpaper.WallpaperSaveTask;
import app.wallpaper.WallpaperSetHolder;
import com.welrovan.oreo.R;

import downloadprogress.DownloadTaskRegistry;
import downloadprogress.ProgressSource;
import feedback.FeedbackHandler;
import storage.StoreHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows an image (the intent's data, or the online image at extra "url", downloaded with its
 * progress shown) and sets it as the home, lock or both wallpapers; the applied image is saved into
 * "Mine".
 */
public class WallpaperSetActivity extends Activity implements View.OnClickListener {
    public static final String EXTRA_URL = "url";

    public TransformSetImageView previewImage;
    public TextView progressText;
    public Handler handler;
    public Uri imageUri;
    /**
     * Set only for downloads; it stays null when the image came as a URI.
     */
    public WallpaperInfo wallpaperInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KKStoreTabHostActivity.init(this);
        setContentView(R.layout.wallpaper_set);
        previewImage = findViewById(R.id.wallpaper_preview);
        progressText = findViewById(R.id.download_progress);
        // Kind 3 feedback handler bound to this activity.
        handler = new FeedbackHandler(this, 3);
        findViewById(R.id.set_home).setOnClickListener(this);
        findViewById(R.id.set_lock).setOnClickListener(this);
        findViewById(R.id.set_both).setOnClickListener(this);
        imageUri = getIntent().getData();
        String url = getIntent().getStringExtra(EXTRA_URL);
        // The data URI takes precedence over the url extra. With neither, nothing is shown.
        if (imageUri != null) {
            try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                previewImage.show(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (url != null) {
            wallpaperInfo = new WallpaperInfo(url);
            // Registered before the worker thread starts, keyed by the same url that
            // ProgressSource is given.
            DownloadTaskRegistry.listeners.put(url, new WallpaperSetHolder(this));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    download(url);
                }
            }).start();
        }
    }

    private void download(String url) {
        // A fixed cache name, so each download replaces the previous file.
        File file = new File(getCacheDir(), "wallpaper_download");
        try {
            new ProgressSource(url).saveTo(file);
        } catch (IOException e) {
            // On failure the partial file is removed and the listener is dropped. decodeFile then
            // finds no file and returns null, which leads to the toast branch.
            file.delete();
            DownloadTaskRegistry.listeners.remove(url);
        }
        // Decoded on the worker thread, so the UI thread only sets the bitmap.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bitmap != null) {
                    previewImage.show(bitmap);
                } else {
                    progressText.setVisibility(View.GONE);
                    Toast.makeText(WallpaperSetActivity.this, R.string.wallpaper_download_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Home gives 1, lock gives 2, and any other button id gives 3 (both).
        int which = view.getId() == R.id.set_home ? 1 : view.getId() == R.id.set_lock ? 2 : 3;
        // The result is set before the task starts. Through FORWARD_RESULT it can reach the
        // cropper's caller.
        setResult(RESULT_OK);
        new WallpaperSaveTask(this, this, which).execute();
    }

    /** Saves the image at uri into "Mine", unless it is already one of the saved wallpapers. */
    public static void saveAppliedUri(WallpaperSetActivity activity, Uri uri) throws IOException {
        // A file already under the wallpaper directory is not copied again, for example when a
        // saved wallpaper is applied once more.
        if ("file".equals(uri.getScheme()) && uri.getPath().startsWith(StoreHelper.wallpaperDir())) {
            return;
        }
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            // The file name is "wp" followed by the current time in milliseconds.
            saveAppliedBitmap(BitmapFactory.decodeStream(in), StoreHelper.wallpaperDir() + "wp" + System.currentTimeMillis() + ".jpg");
        }
    }

    /** Writes the image to path (a jpg in the "Mine" folder) and its png thumbnail to thumb/. */
    public static void saveAppliedBitmap(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        String name = file.getName();
        // The thumbnail goes in thumb/ beside the image with the extension swapped, so wpX.jpg
        // gives thumb/wpX.png. The name must contain a dot, or lastIndexOf returns -1 and
        // substring throws.
        File thumb = new File(file.getParent(), "thumb/" + name.substring(0, name.lastIndexOf('.')) + ".png");
        // mkdirs also creates the image's own directory, which the thumb folder sits under.
        thumb.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        int width = 240;
        // Keeps the aspect ratio using integer math, with a height of at least 1; for example,
        // 1080x1920 gives 240x426.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, Math.max(1, bitmap.getHeight() * width / bitmap.getWidth()), true);
        try (OutputStream out = new FileOutputStream(thumb)) {
            small.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** An online wallpaper: the file it is saved to in "Mine" once applied. */
    public static final class WallpaperInfo {
        public final String path;

        WallpaperInfo(String url) {
            String name = Uri.parse(url).getLastPathSegment();
            // Removes the last extension of the URL's final segment and adds a wp_ prefix and
            // .jpg. For example, sea.png gives wp_sea.jpg and a.b.png gives wp_a.b.jpg, while a
            // name without a dot is kept whole.
            path = StoreHelper.wallpaperDir() + "wp_" + name.replaceFirst("\\.[^.]*$", "") + ".jpg";
        }
    }
}
