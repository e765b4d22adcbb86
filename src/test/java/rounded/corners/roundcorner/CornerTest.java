package rounded.corners.roundcorner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import app.service.ServiceUtils;

import com.welrovan.oreo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CornerTest {

    @Test
    public void applyStoresStyleClosesAndTheRunningOverlayFollowsWhileEnabled() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        ServiceUtils.setEnabled(RuntimeEnvironment.getApplication(), true);
        RadiusCornerService service = Robolectric.buildService(RadiusCornerService.class).create().get();
        CornerView overlay = (CornerView) service.cornerListener;
        CornerStyleActivity a = Robolectric.buildActivity(CornerStyleActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) a.findViewById(R.id.corner_styles)).getChildAt(2).performClick();
        a.findViewById(R.id.corner_apply).performClick();
        assertEquals(2, prefs.getInt("pref_style_selected", -1));
        assertTrue(a.isFinishing());
        int large = Math.round(24 * a.getResources().getDisplayMetrics().density);
        assertEquals(large, a.cornerView.radius);
        assertEquals(large, overlay.radius);
        ServiceUtils.setEnabled(RuntimeEnvironment.getApplication(), false);
        prefs.edit().putInt("pref_style_selected", 0).commit();
        assertEquals(large, overlay.radius);
    }

    @Test
    public void aboutOpensStorePageOrSaysThereIsNoStore() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        a.findViewById(R.id.corner_rate).performClick();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals("market://details?id=" + a.getPackageName(), store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        shadowOf(a.getApplication()).checkActivities(true);
        a.findViewById(R.id.corner_rate).performClick();
        assertEquals("No app store found", ShadowToast.getTextOfLatestToast());
    }
}
