/*
 * onViewCreated loads the newest chosen photo that has a local copy on a new thread, then posts
 * showArt to the view's queue. showArt sets the bitmap if there is one, posts a runnable holding
 * this fragment to the image view, and starts a new DemoRenderController over an ArtRenderer for
 * that view. loadArt reads the database and files, so it runs off the main thread.
 */
package com.welrovan.auto.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.welrovan.auto.wallpaper.gallery.ChosenPhoto;
import com.welrovan.auto.wallpaper.gallery.ChosenPhotoDao;
import com.welrovan.auto.wallpaper.gallery.GalleryDatabase;
import com.welrovan.auto.wallpaper.render.ArtRenderer;
import com.welrovan.auto.wallpaper.render.DemoRenderController;
import com.welrovan.oreo.R;

import java.util.List;

import app.launcher.tasks.UiActionRunnable;

/** Shows the current art with a progress view until it is shown, then demos the blur on it. */
public class ArtDetailFragment extends Fragment {
    public View progressView;
    ImageView artView;
    DemoRenderController demoController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.art_detail, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        progressView = view.findViewById(R.id.art_progress);
        artView = view.findViewById(R.id.art_image);
        final Context context = view.getContext().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap art = loadArt(context);
                // view.post runs showArt on the UI thread, where the image view may be touched.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        showArt(art);
                    }
                });
            }
        }).start();
    }

    void showArt(Bitmap art) {
        // A null bitmap, from no photos or none that decode, leaves the image view as the layout
        // set it; the demo still starts.
        if (art != null) {
            artView.setImageBitmap(art);
        }
        artView.post(new UiActionRunnable(this, 4));
        // Each showArt call makes and starts a new controller that renders over artView, whether
        // or not a bitmap was set.
        demoController = new DemoRenderController(new ArtRenderer(artView));
        demoController.start();
    }

    /** The art is the newest chosen photo that has a local copy. */
    static Bitmap loadArt(Context context) {
        // Rows come in ascending _id order, so walking from the end tries the newest insert first.
        List<ChosenPhoto> photos = GalleryDatabase.getInstance(context).chosenPhotoDao().getAllPhotos();
        for (int i = photos.size() - 1; i >= 0; i--) {
            // decodeFile returns null for a missing or unreadable copy, so that photo is skipped
            // and the next older one tried. For example, with ids 3, 7 and 9 and file 9 missing, 7
            // is shown.
            Bitmap art = BitmapFactory.decodeFile(ChosenPhotoDao.photoFile(context, photos.get(i)).getPath());
            if (art != null) {
                return art;
            }
        }
        // Null when the table is empty or no copy decodes.
        return null;
    }
}
