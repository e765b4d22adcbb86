package wave;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.task.HeightAnimListener;
import app.task.WaveFrame;
import events.EventOwner;
import events.EventType;
import loader.LoadStateHolder;
import progress.ProgressDrawable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnimationStepsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());

    private void idle(long ms) {
        main.idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void progressRunsToItsEndAndStops() {
        View bar = new View(activity);
        activity.setContentView(bar);
        ProgressDrawable progress = new ProgressDrawable(Color.BLUE, 300);
        bar.setBackground(progress);

        progress.start();
        idle(150);
        assertTrue(progress.running);
        assertTrue(progress.progress > 0 && progress.progress < 1);
        idle(400);

        assertFalse(progress.running);
        assertEquals(1.0f, progress.progress, 0);
    }

    @Test
    public void waveFrameHoldsThenEasesIntoTheNextShape() {
        WaveFrame frame = new WaveFrame(400, 300);
        float[] from = WaveShape.shapes[1].points;
        float[] to = WaveShape.shapes[2].points;
        float[] mid = new float[26];
        for (int i = 0; i < 26; i++) {
            mid[i] = (from[i] + to[i]) / 2;
        }

        frame.interpolate(1, 0.25f, 2);
        assertArrayEquals(from, (float[]) frame.values, 1e-5f);
        frame.interpolate(1, 0.625f, 2);
        assertArrayEquals(mid, (float[]) frame.values, 1e-5f);
        frame.interpolate(1, 1.0f, 2);
        assertArrayEquals(to, (float[]) frame.values, 1e-5f);
    }

    @Test
    public void waveViewBlendsIntoTheShapeAsked() {
        WaveView wave = new WaveView(activity, null);
        activity.setContentView(wave);

        wave.waveTo(2);
        idle(50);
        assertArrayEquals(WaveShape.shapes[0].points, (float[]) wave.task.frame.values, 1e-5f);
        idle(500);

        assertFalse(wave.task.running);
        assertArrayEquals(WaveShape.shapes[2].points, (float[]) wave.task.frame.values, 1e-5f);
    }

    @Test
    public void listHeightAnimationFadesWithHeight() {
        FrameLayout parent = new FrameLayout(activity);
        RecyclerView list = new RecyclerView(activity);
        parent.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        activity.setContentView(parent);
        ValueAnimator collapse = ValueAnimator.ofInt(300, 150);
        collapse.addUpdateListener(new HeightAnimListener(list, 300));

        collapse.start();
        collapse.end();

        assertEquals(150, list.getLayoutParams().height);
        assertEquals(0.5f, list.getAlpha(), 1e-5f);
    }

    @Test
    public void loadPulsesChainUntilStopped() {
        View spinner = new View(activity);
        activity.setContentView(spinner);
        LoadStateHolder load = new LoadStateHolder(spinner);

        load.proceed();
        idle(900);
        assertTrue(load.animating);
        load.stop();
        idle(900);

        assertFalse(load.animating);
    }

    @Test
    public void delayedEventArrivesAfterItsDelay() {
        EventOwner owner = new EventOwner();
        List<EventType> events = new ArrayList<>();
        owner.registry.addListener(events::add);

        owner.postDelayedEvent(700);
        idle(699);
        assertEquals(Collections.emptyList(), events);
        idle(1);

        assertEquals(Arrays.asList(EventType.DELAYED), events);
    }
}
