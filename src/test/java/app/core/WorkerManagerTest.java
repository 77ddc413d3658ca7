/*
 * Checks the shared WorkerManager singleton: tasks posted to it run in the order posted, and a
 * task that throws does not stop the worker from running later ones. Each test posts a final
 * countDown task and waits on its latch, so the asserts run only once the worker has reached that
 * last task.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorkerManagerTest {

    @Test
    public void postedTasksRunOnTheWorkerInOrder() throws Exception {
        WorkerManager manager = WorkerManager.getInstance();
        List<Integer> order = Collections.synchronizedList(new ArrayList<Integer>());
        CountDownLatch done = new CountDownLatch(1);
        for (int i = 0; i < 20; i++) {
            final int n = i;
            manager.post(() -> order.add(n));
        }
        // Posted last, so when tasks run in order the latch opens only after all twenty adds; the
        // 10-second wait keeps a stalled worker from hanging the run.
        manager.post(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        List<Integer> expected = new ArrayList<>();
        for (int i = 0; i < 20; i++) expected.add(i);
        assertEquals(expected, order);
    }

    @Test
    public void aTaskThatThrowsLeavesTheWorkerTakingTasks() throws Exception {
        WorkerManager manager = WorkerManager.getInstance();
        CountDownLatch done = new CountDownLatch(1);
        manager.post(() -> { throw new IllegalStateException("a failed task"); });
        manager.post(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }
}
