/*
 * Checks the timing of animation helpers by advancing Robolectric's main looper clock by set
 * amounts: a progress drawable, wave shape frames and their view, load state holders, a
 * height-to-alpha listener and a delayed event. Each check reads the helper's public state after a
 * known amount of fake time, so the results do not depend on the wall clock.
 */
package wave;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.*;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.time.Duration;
import java.util.*;

import app.task.*;
import events.*;
import loader.LoadStateHolder;
import progress.ProgressDrawable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnimationStepsTest {

    /**
     * JUnit makes a new instance for each test, so every test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void progressRunsToItsEndAndStops() {
        // A 300 ms run: at 150 ms it is midway, and by 550 ms it has finished with progress at 1
        // and running false.
        ProgressDrawable progress = new ProgressDrawable(Color.BLUE, 300);
        activity.getWindow().setBackgroundDrawable(progress);

        progress.start();
        idle(150);
        assertTrue(progress.running && progress.progress > 0 && progress.progress < 1);
        idle(400);

        assertFalse(progress.running || progress.progress < 1);
    }

    @Test
    public void waveHoldsThenEasesIntoTheNextShape() {
        WaveFrame frame = new WaveFrame(400, 300);
        float[] from = WaveShape.shapes[1].points, to = WaveShape.shapes[2].points, values = (float[]) frame.values;
        // At fraction 0.25 the frame still holds the first shape exactly; at 0.625 it is exactly
        // halfway, so each value is the mean of the two shapes.
        frame.interpolate(1, 0.25f, 2);
        assertArrayEquals(from, values, 1e-5f);
        frame.interpolate(1, 0.625f, 2);
        assertEquals((from[3] + to[3]) / 2, values[3], 1e-5f);

        WaveView wave = new WaveView(activity, null);
        activity.setContentView(wave);
        wave.waveTo(2);
        // 500 ms is enough for the wave's task to finish and stop on the second shape.
        idle(500);

        assertFalse(wave.task.running);
        assertArrayEquals(to, (float[]) wave.task.frame.values, 1e-5f);
    }

    @Test
    public void loadStepRunsAfterTheFadeUnlessStopped() {
        View view = activity.getWindow().getDecorView();
        int[] loads = {0};
        // A one-element array lets the lambdas change the count: the running holder adds 1 and the
        // stopped one 10, so a total of 1 shows that only the unstopped holder ran its load step.
        LoadStateHolder load = new LoadStateHolder(view, () -> loads[0]++), stopped = new LoadStateHolder(view, () -> loads[0] += 10);

        load.start();
        stopped.start();
        stopped.stop();
        idle(400);

        assertFalse(load.animating || stopped.animating);
        assertEquals(1, loads[0]);
    }

    @Test
    public void listFadesWithItsHeightAndDelayedEventArrives() {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutParams(new ViewGroup.LayoutParams(-1, 300));
        ValueAnimator collapse = ValueAnimator.ofInt(300, 150);
        // The listener sets the list's alpha to its height over the full height of 300, so a
        // height of 150 gives 0.5.
        collapse.addUpdateListener(new HeightAnimListener(list, 300));
        collapse.start();
        collapse.end();
        assertEquals(150, list.getLayoutParams().height);
        assertEquals(0.5f, list.getAlpha(), 1e-5f);

        EventOwner owner = new EventOwner();
        List<EventType> events = new ArrayList<>();
        owner.registry.addListener(events::add);
        owner.postDelayedEvent(700);
        // Nothing arrives at 699 ms, and one more millisecond delivers the event at exactly 700.
        idle(699);
        assertTrue(events.isEmpty());
        idle(1);
        assertEquals(Arrays.asList(EventType.DELAYED), events);
    }
}
