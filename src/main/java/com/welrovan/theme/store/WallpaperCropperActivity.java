/*
 * Lets the user pick a screen-wide slice of an image and passes it on to WallpaperSetActivity.
 * onCreate decodes the intent's image and shows it in a horizontal scroll view that fills the
 * height, with a crop button below. crop maps the scroll offset and visible width from view pixels
 * to bitmap pixels and writes that full-height slice as a JPEG in the cache directory. It then
 * starts WallpaperSetActivity with the file's URI and forwards its result to this activity's
 * caller.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrovan.oreo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Shows the image (the intent's data) at screen height; crop keeps the part scrolled into view and opens it to be set. */
public class WallpaperCropperActivity extends Activity {
    private Bitmap bitmap;
    private HorizontalScrollView scroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stream is closed by try-with-resources. An open or read failure finishes the
        // activity before any view is built.
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            finish();
            return;
        }
        ImageView image = new ImageView(this);
        // With adjustViewBounds and a match-parent height, the image keeps its aspect ratio, so
        // its width grows with the scroll view's height.
        image.setAdjustViewBounds(true);
        image.setImageBitmap(bitmap);
        scroll = new HorizontalScrollView(this);
        scroll.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button crop = new Button(this);
        crop.setText(R.string.wallpaper_crop);
        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Weight 1 with zero height gives the scroll view all the height the button leaves.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(crop);
        setContentView(root);
    }

    private void crop() {
        // Bitmap pixels per view pixel, which holds because the image spans the scroll view's
        // height. For example, a 3000px-tall bitmap in a 1500px view gives 2.
        float scale = bitmap.getHeight() / (float) scroll.getHeight();
        // Offset in bitmap pixels, clamped so at least one column remains; for example, scrollX
        // 400 at scale 2 gives x 800.
        int x = Math.min((int) (scroll.getScrollX() * scale), bitmap.getWidth() - 1);
        // Clamped to what is left to the right of x. For example, a 1080 view width at scale 2
        // gives 2160, cut to 1200 when the bitmap is 2000 wide and x is 800.
        int width = Math.min((int) (scroll.getWidth() * scale), bitmap.getWidth() - x);
        // Same cache file every time, so each crop overwrites the last one.
        File file = new File(getCacheDir(), "cropped_wallpaper.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(bitmap, x, 0, width, bitmap.getHeight()).compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // FORWARD_RESULT passes WallpaperSetActivity's result to whoever started this activity,
        // which finishes right after.
        startActivity(new Intent(this, WallpaperSetActivity.class).setData(Uri.fromFile(file)).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
        finish();
    }
}
