package com.oreo.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.oreo.launcher.graphics.PreviewSurfaceRenderer;
import com.oreo.launcher.welcomeguide.LauncherLoadingTermsView;
import com.oreo.launcher.widget.custom.ParallaxWallpaperDisplayWidgetView;
import com.welrovan.oreo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.Collections;

import app.launcher.tasks.TaskRunnable;
import app.launcher.tasks.UiActionRunnable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherHooksTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());

    @Test
    public void iconCacheRefreshDropsUninstalledApps() {
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        ComponentName kept = new ComponentName("com.kept", "com.kept.Main");
        ComponentName gone = new ComponentName("com.gone", "com.gone.Main");
        pm.addActivityIfNotPresent(kept);
        pm.addActivityIfNotPresent(gone);
        IconCache cache = new IconCache(activity);
        cache.getIcon(kept);
        cache.getIcon(gone);
        pm.removePackage("com.gone");

        new UiActionRunnable(cache, 9).run();

        assertEquals(Collections.singleton(kept), cache.icons.keySet());
    }

    @Test
    public void previewRendersHomeAtItsSizeAndAgainOnWallpaperChange() {
        FrameLayout home = new FrameLayout(activity);
        View page = new View(activity);
        home.addView(page);
        PreviewSurfaceRenderer renderer = new PreviewSurfaceRenderer(home, 108, 192);

        new UiActionRunnable(renderer, 10).run();
        Bitmap first = renderer.preview;
        new UiActionRunnable(renderer, 11).run();

        assertEquals(108, first.getWidth());
        assertEquals(192, page.getHeight());
        assertNotSame(first, renderer.preview);
    }

    @Test
    public void termsViewStepsThroughItsTermsAndStaysOnTheLast() {
        LauncherLoadingTermsView view = new LauncherLoadingTermsView(activity, null);
        activity.setContentView(view);
        CharSequence[] terms = activity.getResources().getTextArray(R.array.launcher_loading_terms);

        main.idleFor(Duration.ofMillis(LauncherLoadingTermsView.STEP_MS));
        assertEquals(terms[1], view.getText().toString());
        main.idleFor(Duration.ofMillis(LauncherLoadingTermsView.STEP_MS * 3));
        assertEquals(terms[terms.length - 1], view.getText().toString());
        assertEquals(terms.length - 1, view.step);
    }

    @Test
    public void toolbarCollapsesItsActionView() {
        Toolbar toolbar = new Toolbar(activity);
        activity.setContentView(toolbar);
        MenuItem search = toolbar.getMenu().add("Search").setActionView(new EditText(activity));
        search.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        search.expandActionView();
        assertTrue(toolbar.hasExpandedActionView());

        toolbar.post(new UiActionRunnable(toolbar, 1));
        main.idle();

        assertFalse(toolbar.hasExpandedActionView());
    }

    @Test
    public void dateFieldGetsFocusAndKeyboard() {
        EditText date = new EditText(activity);
        activity.setContentView(date);

        date.post(new UiActionRunnable(date, 3));
        main.idle();

        assertTrue(date.hasFocus());
        assertTrue(shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }

    @Test
    public void containerIsHidden() {
        FrameLayout container = new FrameLayout(activity);

        new UiActionRunnable(container, 7).run();

        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void rootViewShowsTheBitmap() {
        FrameLayout root = new FrameLayout(activity);
        root.setId(R.id.root_view);
        activity.setContentView(root);
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

        activity.runOnUiThread(new TaskRunnable(4, activity, bitmap));

        assertSame(bitmap, ((BitmapDrawable) root.getBackground()).getBitmap());
    }

    @Test
    public void parallaxWidgetTakesItsClick() {
        ParallaxWallpaperDisplayWidgetView widget = new ParallaxWallpaperDisplayWidgetView(activity, null);
        activity.setContentView(widget);

        assertTrue(widget.performClick());
    }
}
