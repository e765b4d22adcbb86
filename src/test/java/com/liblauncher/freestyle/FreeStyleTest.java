package com.liblauncher.freestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welrovan.oreo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FreeStyleTest {

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void tapStyle(FreeStyleSelectStyleActivity picker, int position) {
        ViewGroup list = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        list.getChildAt(position).performClick();
    }

    @Test
    public void styleRowOpensStylesAndTheTappedStyleComesBack() {
        FreeStyleSettingActivity settings = start(FreeStyleSettingActivity.class, new Intent().putExtra("appWidgetId", 5));
        settings.findViewById(R.id.style_row).performClick();
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(4003, started.requestCode);
        FreeStyleSelectStyleActivity picker = start(FreeStyleSelectStyleActivity.class, started.intent);
        tapStyle(picker, 2);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(settings).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        ImageView styleImage = settings.findViewById(R.id.style_image);
        assertEquals(R.drawable.free_style_2, shadowOf(styleImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void droppedWidgetPicksStyleThenSettingsAreSavedForIt() {
        Intent drop = new Intent().putExtra("appWidgetId", 7).putExtra("extra_is_drop_widget", true).putExtra("extra_desktop_icon_size", 48);
        FreeStyleSelectStyleActivity picker = start(FreeStyleSelectStyleActivity.class, drop);
        tapStyle(picker, 1);
        ShadowActivity.IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(FreeStyleSettingActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(7, started.requestCode);
        FreeStyleSettingActivity settings = start(FreeStyleSettingActivity.class, started.intent);
        assertEquals(48, settings.desktopIconSize);
        settings.findViewById(R.id.done).performClick();
        SharedPreferences prefs = settings.getSharedPreferences("free_style_widget", 0);
        assertEquals(1, prefs.getInt("style_7", -1));
        shadowOf(picker).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(7, shadowOf(picker).getResultIntent().getIntExtra("appWidgetId", 0));
    }

    @Test
    public void seekBarsMapFromEightyPercentAndTwoAndSwitchIsStored() {
        FreeStyleSettingActivity a = start(FreeStyleSettingActivity.class, new Intent().putExtra("appWidgetId", 3));
        assertEquals("100%", ((TextView) a.findViewById(R.id.icon_size_text)).getText().toString());
        float fullWidth = a.preview.box.width();
        assertTrue(fullWidth > 0);
        ((SeekBar) a.findViewById(R.id.view_size)).setProgress(0);
        ((SeekBar) a.findViewById(R.id.icon_size)).setProgress(40);
        ((SeekBar) a.findViewById(R.id.column_size)).setProgress(0);
        ((SeekBar) a.findViewById(R.id.row_size)).setProgress(4);
        assertEquals("80%", ((TextView) a.findViewById(R.id.view_size_text)).getText().toString());
        assertEquals(0.8f * fullWidth, a.preview.box.width(), 0.5f);
        assertEquals("120%", ((TextView) a.findViewById(R.id.icon_size_text)).getText().toString());
        assertEquals(1.2f, a.iconScale, 0.001f);
        assertEquals("2", ((TextView) a.findViewById(R.id.column_size_text)).getText().toString());
        assertEquals(6, a.rows);
        a.findViewById(R.id.free_style_switch).performClick();
        assertEquals(false, a.getSharedPreferences("free_style_widget", 0).getBoolean("switch_3", true));
    }
}
