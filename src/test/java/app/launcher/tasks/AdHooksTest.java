package app.launcher.tasks;

import android.view.View;

import com.facebook.ads.internal.api.AdNativeComponentView;
import com.ironsource.kc;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.x7_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.widget.ObjectWrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdHooksTest {

    @Test
    public void managersThreadRunsPostedWork() throws Exception {
        x7_2 thread = ManagersThreadProvider.INSTANCE.invoke();
        CountDownLatch done = new CountDownLatch(1);

        thread.handler.post(done::countDown);

        assertEquals("managersThread", thread.getName());
        assertTrue(done.await(5, TimeUnit.SECONDS));
        thread.quit();
    }

    @Test
    public void impressionReachesTheListenerIfAny() {
        LevelPlayNativeAd ad = new LevelPlayNativeAd();
        AdInfo info = new AdInfo();
        new TaskRunnable(1, ad, info).run();
        List<Object> seen = new ArrayList<>();
        ad.c = (nativeAd, adInfo) -> {
            seen.add(nativeAd);
            seen.add(adInfo);
        };

        new TaskRunnable(1, ad, info).run();

        assertEquals(2, seen.size());
        assertSame(ad, seen.get(0));
        assertSame(info, seen.get(1));
    }

    @Test
    public void adFlagIsRaised() {
        kc ad = new kc();

        new UiActionRunnable(ad, 13).run();

        assertTrue(ad.f);
    }

    @Test
    public void nativeAdViewAddsForwardedChildren() {
        AdNativeComponentView adView = new AdNativeComponentView(RuntimeEnvironment.getApplication());
        ObjectWrapper parent = new ObjectWrapper(adView, 0);
        View first = new View(adView.getContext());
        View second = new View(adView.getContext());

        parent.addView(first);
        parent.addView(second, 0);

        assertEquals(2, adView.getChildCount());
        assertSame(second, adView.getChildAt(0));
    }
}
