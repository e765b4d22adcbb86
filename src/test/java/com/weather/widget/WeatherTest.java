/*
 * Tests for the weather screen and the weather widget host, backed by a local server that answers
 * the current-weather path with one fixed JSON body. Asynchronous results are awaited with
 * waitFor, which AutoWallpaperTest also uses. The tests cover the shown temperature, refresh, the
 * error path, query parameters taken from preferences, and a text colour taken from the
 * wallpaper's palette.
 */
package com.weather.widget;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import androidx.palette.graphics.Palette;
import com.welrovan.oreo.R;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import java.util.function.BooleanSupplier;
import server.StandInServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    final StandInServer server;

    /**
     * JUnit builds a new instance per test method, so each test gets its own started server,
     * stopped again in tearDown. A test may make the path fail before opening a screen.
     */
    public WeatherTest() throws Exception {
        server = StandInServer.startForApp().serve("/weather/current", "{\"city\":\"Oslo\",\"temp\":12,\"high\":14,\"low\":7}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Gives up with "timed out" after 250 failed checks, about 5 s of 20 ms sleeps. Each round
     * first runs due main-looper tasks, so results posted to the main thread are delivered before
     * the condition is checked again.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 250);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void showsWeatherRefreshesAndCloses() throws Exception {
        WidgetWeatherActivity activity = Robolectric.buildActivity(WidgetWeatherActivity.class).setup().get();
        waitFor(() -> activity.contentView.getVisibility() == View.VISIBLE);
        assertEquals("12°C", activity.tempText.getText().toString());

        // The refresh click starts a rotation animation at once. The test waits for the animation
        // to clear. By then the server must have seen two requests, the first load and the
        // refresh, and a toast must confirm the update.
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
        // With the path answering 500, the stored city and unit must reach the server as the query
        // string. The error view must show and the loading view must be invisible.
        server.fail("/weather/current", 500);
        PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit()
                .putString("weather_city", "Bergen").putString("weather_unit", "f").commit();
        WidgetWeatherActivity activity = Robolectric.buildActivity(WidgetWeatherActivity.class).setup().get();
        waitFor(() -> activity.errorView.getVisibility() == View.VISIBLE);
        assertEquals("city=Bergen&unit=f", server.received("/weather/current").get(0));
        assertEquals(View.INVISIBLE, activity.loadingView.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void widgetRefreshesOnConfigurationChangeAndTakesPaletteColours() throws Exception {
        Bitmap wallpaper = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(0xFF141440);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WallpaperManager.getInstance(activity).setBitmap(wallpaper);
        WeatherWidgetHost host = new WeatherWidgetHost(activity);
        activity.setContentView(host);
        waitFor(() -> "12°C".equals(host.tempText.getText().toString()));
        // The colour is zeroed so the wait can tell when the refresh after the configuration
        // broadcast has recoloured the text. That colour must then equal the dominant swatch's
        // title text colour.
        host.tempText.setTextColor(0);
        activity.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        waitFor(() -> server.received("/weather/current").size() == 2 && host.tempText.getCurrentTextColor() != 0);
        Palette palette = Palette.from(wallpaper).generate();
        assertEquals(palette.getDominantSwatch().getTitleTextColor(), host.tempText.getCurrentTextColor());
    }
}
