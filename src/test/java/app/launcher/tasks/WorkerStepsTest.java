package app.launcher.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.task.UiTaskRunnable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WorkerStepsTest {

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Test
    public void waitingThreadSeesTheTaskDone() throws Exception {
        AtomicBoolean ran = new AtomicBoolean();
        CountDownLatch latch = new CountDownLatch(1);

        worker.execute(new TaskRunnable(0, (Runnable) () -> ran.set(true), latch));

        assertTrue(latch.await(5, TimeUnit.SECONDS));
        assertTrue(ran.get());
        worker.shutdown();
    }

    @Test
    public void wrappedTaskRunsAtBackgroundPriority() throws Exception {
        int[] priority = {0};
        Thread thread = new Thread(new UiTaskRunnable((Runnable) () -> priority[0] = Process.getThreadPriority(Process.myTid()), 7));

        thread.start();
        thread.join(5000);

        assertEquals(Process.THREAD_PRIORITY_BACKGROUND, priority[0]);
    }

    @Test
    public void preferencesAreCommittedOffThread() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("hooks", Context.MODE_PRIVATE);

        worker.submit(new app.task.TaskRunnable(prefs.edit().putInt("count_hotwords", 7), 6)).get(5, TimeUnit.SECONDS);

        assertEquals(7, prefs.getInt("count_hotwords", 0));
        worker.shutdown();
    }
}
