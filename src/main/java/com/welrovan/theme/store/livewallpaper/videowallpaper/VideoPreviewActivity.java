/*
 * Shows a video wallpaper preview and runs its download and apply steps. onCreate reads url, title
 * and id from the intent and derives the local .mp4 path. It shows the saved thumbnail and wires
 * the button and the close view to listeners built with codes 6 and 5. A receiver for
 * ACTION_DOWNLOADED stays registered from onCreate until onDestroy. When the file already exists,
 * the video plays at once. DownloadTask writes videoPath back and sends the broadcast when it
 * finishes. onDestroy unregisters the receiver and cancels a running task.
 */
package com.welrovan.theme.store.livewallpaper.videowallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;

import app.wallpaper.ThemeBroadcastReceiver;
import app.widget.ClickActionListener;
import com.welrovan.oreo.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.sidebar.SidebarClickListener;

import download.DownloadTask;
import helper.AppUtils;
import storage.StoreHelper;

import java.io.File;

/**
 * Previews a video wallpaper (id, from url): the button downloads it to
 * getExternalFilesDir(null)/VideoWallpaper/<id>.mp4, then, while it plays, sets it as the wallpaper.
 */
public class VideoPreviewActivity extends Activity {
    /**
     * DownloadTask sends this action with setPackage set to this app. The receiver registered in
     * onCreate is not exported, so only broadcasts from this app reach it.
     */
    public static final String ACTION_DOWNLOADED = "com.welrovan.theme.store.ACTION_VIDEO_DOWNLOADED";

    public VideoView videoView;
    public ImageView previewImage;
    public DownloadProgressButton progressButton;
    /**
     * onDestroy cancels this task only when it is non-null.
     */
    public DownloadTask downloadTask;
    public String title;
    public String url;
    public String id;
    /**
     * This starts as the expected file path. DownloadTask replaces it with the finished file's
     * path before it broadcasts ACTION_DOWNLOADED.
     */
    public String videoPath;
    public Context context;
    public boolean wasPlaying;
    public int wallpaperOption;
    public final WallpaperCallback wallpaperCallback = new WallpaperCallback();
    private ThemeBroadcastReceiver receiver;

    /**
     * The extra keys must match the getStringExtra names that onCreate reads.
     */
    public static void start(Activity activity, String url, String title, int position, String id) {
        activity.startActivity(new Intent(activity, VideoPreviewActivity.class)
                .putExtra("url", url).putExtra("title", title).putExtra("id", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KKStoreTabHostActivity.init(this);
        setContentView(R.layout.video_preview);
        context = this;
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        // This is the same folder and file name that DownloadTask writes to, so id 42 gives
        // .../VideoWallpaper/42.mp4. Whether this file exists decides below whether the video
        // counts as saved.
        videoPath = getExternalFilesDir(null) + "/VideoWallpaper/" + id + ".mp4";
        videoView = findViewById(R.id.video_view);
        previewImage = findViewById(R.id.video_preview_image);
        progressButton = findViewById(R.id.video_button);
        // The thumbnail name is built from the id, and DownloadTask asks ThumbnailTask to write
        // the same name. When the file is absent, decodeFile returns null and the image stays
        // empty.
        previewImage.setImageBitmap(BitmapFactory.decodeFile(StoreHelper.wallpaperDir() + "thumb/type_video_wallpaper" + id + ".png"));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                // Looping is switched on once the player is ready, so the preview repeats until
                // the screen closes.
                player.setLooping(true);
            }
        });
        progressButton.setOnClickListener(new SidebarClickListener(this, 6));
        findViewById(R.id.video_close).setOnClickListener(new ClickActionListener(this, 5));
        receiver = new ThemeBroadcastReceiver(this, 6);
        // The receiver is not exported and must stay registered until onDestroy unregisters it.
        ContextCompat.registerReceiver(this, receiver, new IntentFilter(ACTION_DOWNLOADED), ContextCompat.RECEIVER_NOT_EXPORTED);
        boolean saved = new File(videoPath).exists();
        // The label depends only on whether the file exists. A saved file shows the set-wallpaper
        // text; otherwise the button shows the download text.
        progressButton.currentText = getString(saved ? R.string.set_to_wallpaper : R.string.wallpaper_download);
        if (saved) {
            playVideo(videoPath);
            // INVISIBLE rather than GONE, so the video area keeps its size in the layout.
            previewImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Loads the file into the VideoView and starts it. The onPrepared listener set in onCreate
     * then turns looping on.
     */
    public void playVideo(String path) {
        videoView.setVideoPath(path);
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        // This pairs with the registration in onCreate. A second unregister of the same receiver
        // throws IllegalArgumentException.
        unregisterReceiver(receiver);
        if (downloadTask != null) {
            // A cancelled AsyncTask calls onCancelled instead of onPostExecute. So the button and
            // the activity are not updated after the screen is destroyed.
            downloadTask.cancel(true);
        }
        super.onDestroy();
    }

    /** Opens the live wallpaper chooser for VideoWallpaperService. */
    public static final class WallpaperCallback {
        /**
         * The context arrives as a parameter, and the static nested class holds no reference to
         * the activity.
         */
        public void onWallpaperSet(Context context) {
            AppUtils.startLiveWallpaper(context, VideoWallpaperService.class);
        }
    }
}
