package com.da.config.activity;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.profileinstaller.d;

import com.welrovan.oreo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import recommend.RecommendApp;
import recommend.RecommendData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppRecommendActivityTest {
    static final String THREE_APPS = "{\"recommend_data\":["
            + "{\"appname\":\"Notes\",\"pkgname\":\"com.example.notes\",\"app_description\":\"Quick notes\"},"
            + "{\"appname\":\"Maps\",\"pkgname\":\"com.example.maps\",\"app_description\":\"Offline maps\"},"
            + "{\"appname\":\"Clock\",\"pkgname\":\"com.example.clock\",\"app_description\":\"Alarms\"}]}";
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        RecommendData.apps.clear();
        ComponentName launcher = new ComponentName("com.example.maps", "com.example.maps.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    void store(String json) {
        app.getSharedPreferences("recommend_data", 0).edit().putString("recommend_data", json).commit();
    }

    @Test
    public void showsAppsNotInstalledAndCloses() throws Exception {
        store(THREE_APPS);
        AppRecommendActivity activity = Robolectric.buildActivity(AppRecommendActivity.class).setup().get();
        LinearLayout list = activity.findViewById(R.id.recommend_list);
        for (int i = 0; list.getChildCount() == 0; i++) {
            assertTrue("timed out", i < 250);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, list.getChildCount());
        assertEquals("Notes", ((TextView) list.getChildAt(0).findViewById(R.id.recommend_name)).getText().toString());
        assertEquals("Alarms", ((TextView) list.getChildAt(1).findViewById(R.id.recommend_description)).getText().toString());

        activity.findViewById(R.id.recommend_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyBadOrAllInstalledDataKeepsTheLastGoodList() {
        store(THREE_APPS);
        new d(app, 1).run();
        assertEquals(2, RecommendData.apps.size());
        for (String data : new String[]{"", "{not json", "{\"recommend_data\":[]}", "{\"other\":1}",
                "{\"recommend_data\":[{\"appname\":\"Maps\",\"pkgname\":\"com.example.maps\"}, 7]}"}) {
            store(data);
            new d(app, 1).run();
            assertEquals(data, 2, RecommendData.apps.size());
        }
        store("{\"recommend_data\":[\"skip\",{\"appname\":\"Radio\",\"pkgname\":\"com.example.radio\"}]}");
        new d(app, 1).run();
        assertEquals(1, RecommendData.apps.size());
        assertEquals("Radio", ((RecommendApp) RecommendData.apps.get(0)).appName);
    }
}
