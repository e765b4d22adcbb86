package com.welrovan.auto.wallpaper.settings;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.auto.wallpaper.ArtDetailFragment;
import com.welrovan.oreo.R;

import feedback.ClickListener;

/** About the auto wallpaper: the current art with its blur demo, and a link to the project page. */
public class AboutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_wallpaper_about);
        findViewById(R.id.about_link).setOnClickListener(new ClickListener(this, 2));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.about_art, new ArtDetailFragment()).commit();
        }
    }
}
