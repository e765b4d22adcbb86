/*
 * Robolectric tests for the app recommendation screen and RecommendAppsTask, which read a JSON app
 * list from the recommend_data preference and keep only apps that are not installed. The
 * constructor clears the static RecommendData.apps and registers a launcher activity for the maps
 * package, so that package counts as installed in every test.
 */
package com.da.config.activity;

import android.app.Application;
import android.content.*;
import android.widget.*;
import androidx.profileinstaller.RecommendAppsTask;
import com.welrovan.oreo.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import recommend.RecommendData;

import static com.weather.widget.WeatherTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppRecommendActivityTest {
    final Application app = RuntimeEnvironment.getApplication();

    public AppRecommendActivityTest() {
        RecommendData.apps.clear();
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(maps, launcher);
    }

    /**
     * commit writes synchronously, so the value is stored before the activity or task reads it.
     */
    void store(String apps) {
        app.getSharedPreferences("recommend_data", 0).edit().putString("recommend_data", apps).commit();
    }

    static String app(String name, String pkg) {
        return "{\"appname\":\"" + name + "\",\"pkgname\":\"" + pkg + "\",\"app_description\":\"" + name + " app\"}";
    }

    static final String THREE = "{\"recommend_data\":[" + app("Notes", "com.example.notes") + ","
            + app("Maps", "com.example.maps") + "," + app("Clock", "com.example.clock") + "]}";

    @Test
    public void showsAppsNotInstalledAndCloses() throws Exception {
        store(THREE);
        AppRecommendActivity activity = Robolectric.buildActivity(AppRecommendActivity.class).setup().get();
        LinearLayout list = activity.findViewById(R.id.recommend_list);
        waitFor(() -> list.getChildCount() > 0);
        // Maps is filtered out as installed, leaving Notes and Clock in their stored order.
        assertEquals(2, list.getChildCount());
        assertEquals("Notes", ((TextView) list.getChildAt(0).findViewById(R.id.recommend_name)).getText().toString());
        assertEquals("Clock app", ((TextView) list.getChildAt(1).findViewById(R.id.recommend_description)).getText().toString());

        activity.findViewById(R.id.recommend_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyBadOrAllInstalledDataKeepsTheLastGoodList() {
        // After THREE fills the list, each empty, malformed, wrongly typed or all-installed input
        // must leave the previous list in place, so Clock stays at index 1. The data string serves
        // as the failure message.
        for (String data : new String[]{THREE, "", "{bad", "{\"recommend_data\":[7]}", "{\"recommend_data\":[" + app("Maps", "com.example.maps") + "]}"}) {
            store(data);
            new RecommendAppsTask(app, 1).run();
            assertEquals(data, "Clock", RecommendData.apps.get(1).appName);
        }
        // The non-object entry is skipped and the valid one is still used, so the list shrinks to
        // Radio alone.
        store("{\"recommend_data\":[\"skip\"," + app("Radio", "com.example.radio") + "]}");
        new RecommendAppsTask(app, 1).run();
        assertEquals(1, RecommendData.apps.size());
    }
}
