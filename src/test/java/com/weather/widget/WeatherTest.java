package com.weather.widget;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.palette.graphics.Palette;

import com.welrovan.oreo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    static final String OSLO = "{\"city\":\"Oslo\",\"temp\":12,\"condition\":\"Cloudy\",\"high\":14,\"low\":7}";
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 250);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void showsWeatherRefreshesAndCloses() throws Exception {
        server.serve("/weather/current", OSLO);
        WidgetWeatherActivity activity = Robolectric.buildActivity(WidgetWeatherActivity.class).setup().get();
        waitFor(() -> activity.contentView.getVisibility() == View.VISIBLE);
        assertEquals("Oslo", activity.cityText.getText().toString());
        assertEquals("12°C", activity.tempText.getText().toString());
        assertEquals(View.INVISIBLE, activity.loadingView.getVisibility());

        activity.rotationView.performClick();
        assertNotNull(activity.rotationView.getAnimation());
        waitFor(() -> activity.rotationView.getAnimation() == null);
        assertEquals(2, server.received("/weather/current").size());
        assertEquals("Weather updated", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.weather_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedLoadShowsErrorView() throws Exception {
        server.fail("/weather/current", 500);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("weather_city", "Bergen").putString("weather_unit", "f").commit();
        WidgetWeatherActivity activity = Robolectric.buildActivity(WidgetWeatherActivity.class).setup().get();
        waitFor(() -> activity.errorView.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, activity.loadingView.getVisibility());
        assertEquals(View.INVISIBLE, activity.contentView.getVisibility());
        assertEquals("city=Bergen&unit=f", server.received("/weather/current").get(0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void widgetTakesWallpaperColoursAndRefreshesOnConfigurationChange() throws Exception {
        server.serve("/weather/current", OSLO);
        Application app = RuntimeEnvironment.getApplication();
        Bitmap wallpaper = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(Color.rgb(20, 20, 60));
        WallpaperManager.getInstance(app).setBitmap(wallpaper);
        int readable = Palette.from(wallpaper).generate().getDominantSwatch().getTitleTextColor();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeatherWidgetHost host = new WeatherWidgetHost(activity);
        activity.setContentView(host);
        waitFor(() -> host.tempText.getCurrentTextColor() == readable);
        assertEquals("12°C", host.tempText.getText().toString());

        app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        waitFor(() -> server.received("/weather/current").size() == 2);
    }
}
