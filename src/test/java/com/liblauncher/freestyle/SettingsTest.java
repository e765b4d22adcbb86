/*
 * Robolectric tests for settings screens: the free-style widget's setting and style picker
 * activities, which pass a style back and forth through activity results and store per-widget
 * values in the free_style_widget preferences, plus the icon shape, screen corner and about
 * screens. start builds an activity and drains the main looper so that posted setup has run.
 */
package com.liblauncher.freestyle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.*;
import app.service.ServiceUtils;
import com.extra.iconshape.activity.IconShapeSettingActivity;
import com.welrovan.oreo.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import rounded.corners.roundcorner.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Opens the picker with intent and clicks the child at position in its root layout, returning
     * the picker so its result can be read.
     */
    private static FreeStyleSelectStyleActivity tapStyle(Intent intent, int position) {
        FreeStyleSelectStyleActivity picker = start(FreeStyleSelectStyleActivity.class, intent);
        ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(position).performClick();
        return picker;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void seekBarsSwitchAndStyleRow() {
        FreeStyleSettingActivity a = start(FreeStyleSettingActivity.class, new Intent().putExtra("appWidgetId", 3));
        // The width before the size bar moves is the base for the scaled-width check below.
        float fullWidth = a.preview.box.width();
        ((SeekBar) a.findViewById(R.id.view_size)).setProgress(0);
        ((SeekBar) a.findViewById(R.id.icon_size)).setProgress(40);
        ((SeekBar) a.findViewById(R.id.column_size)).setProgress(0);
        // Progress values map with an offset: view size 0 shows 80% and scales the preview box to
        // 0.8 of its width, icon size 40 shows 120%, and column count 0 shows 2.
        assertEquals("80%", text(a, R.id.view_size_text));
        assertEquals(0.8f * fullWidth, a.preview.box.width(), 0.5f);
        assertTrue(fullWidth > 0);
        assertEquals("120%", text(a, R.id.icon_size_text));
        assertEquals("2", text(a, R.id.column_size_text));
        a.findViewById(R.id.free_style_switch).performClick();
        // The switch state is stored per widget, keyed by widget id 3.
        assertFalse(a.getSharedPreferences("free_style_widget", 0).getBoolean("switch_3", true));
        a.findViewById(R.id.style_row).performClick();
        IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // The style row opens the picker for a result with request code 4003. The picker's result
        // for position 2 is fed back, and the style image then shows free_style_2.
        assertEquals(4003, started.requestCode);
        FreeStyleSelectStyleActivity picker = tapStyle(started.intent, 2);
        shadowOf(a).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(R.drawable.free_style_2, shadowOf(((ImageView) a.findViewById(R.id.style_image)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void droppedWidgetPicksStyleThenSavesSettings() {
        FreeStyleSelectStyleActivity picker = tapStyle(new Intent().putExtra("appWidgetId", 7).putExtra("extra_is_drop_widget", true), 1);
        IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
        // For a dropped widget the picker opens the settings screen itself, using widget id 7 as
        // the request code.
        assertEquals(7, started.requestCode);
        FreeStyleSettingActivity settings = start(FreeStyleSettingActivity.class, started.intent);
        settings.findViewById(R.id.done).performClick();
        // Done saves the picked style, 1, under style_7. Delivering the settings screen's result
        // then makes the picker finish and return the widget id.
        assertEquals(1, settings.getSharedPreferences("free_style_widget", 0).getInt("style_7", -1));
        shadowOf(picker).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        assertTrue(picker.isFinishing());
        assertEquals(7, shadowOf(picker).getResultIntent().getIntExtra("appWidgetId", 0));
    }

    @Test
    public void iconShapeRowTogglesStoredSwitch() {
        IconShapeSettingActivity a = start(IconShapeSettingActivity.class, null);
        a.findViewById(R.id.use_shape_row).performClick();
        // One click on the row turns the switch on and saves use_icon_shape.
        assertTrue(a.binding.useShapeSwitch.isChecked());
        assertTrue(prefs.getBoolean("use_icon_shape", false));
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void cornerApplyStoresStyleAndOverlayFollowsWhileEnabled() {
        ServiceUtils.setEnabled(RuntimeEnvironment.getApplication(), true);
        // The running service's CornerView overlay is captured to check whether it follows
        // preference changes.
        CornerView overlay = (CornerView) Robolectric.buildService(RadiusCornerService.class).create().get().cornerListener;
        CornerStyleActivity a = start(CornerStyleActivity.class, null);
        ((ViewGroup) a.findViewById(R.id.corner_styles)).getChildAt(2).performClick();
        a.findViewById(R.id.corner_apply).performClick();
        assertEquals(2, prefs.getInt("pref_style_selected", -1));
        assertTrue(a.isFinishing());
        // Style 2 gives a 24 dp radius, rounded to pixels by display density; both the preview and
        // the overlay take it.
        int large = Math.round(24 * a.getResources().getDisplayMetrics().density);
        assertEquals(large, a.cornerView.radius);
        assertEquals(large, overlay.radius);
        // Once the service is disabled, changing the stored style no longer reaches the overlay,
        // which keeps the large radius.
        ServiceUtils.setEnabled(RuntimeEnvironment.getApplication(), false);
        prefs.edit().putInt("pref_style_selected", 0).commit();
        assertEquals(large, overlay.radius);
    }

    @Test
    public void aboutOpensStoreOrSaysNone() {
        AboutActivity a = start(AboutActivity.class, null);
        a.findViewById(R.id.corner_rate).performClick();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals("market://details?id=" + a.getPackageName(), store.getDataString());
        // Once activities must resolve and none handles the store intent, the same click shows a
        // toast instead.
        shadowOf(a.getApplication()).checkActivities(true);
        a.findViewById(R.id.corner_rate).performClick();
        assertEquals("No app store found", ShadowToast.getTextOfLatestToast());
    }
}
