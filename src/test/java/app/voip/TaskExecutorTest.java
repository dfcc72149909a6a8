/*
 * Runs one task, shuts the pool down and checks that instance is cleared. It then runs a second
 * task that needs a fresh pool, and the latch waits up to 5 seconds for both.
 */
package app.voip;

import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TaskExecutorTest {

    @Test
    public void runsTasksAndBuildsAFreshPoolAfterShutdown() throws Exception {
        CountDownLatch ran = new CountDownLatch(2);
        TaskExecutor.execute(ran::countDown);
        TaskExecutor.shutdown();
        assertNull(TaskExecutor.instance);
        TaskExecutor.execute(ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // Shut down again so later tests start without a pool.
        TaskExecutor.shutdown();
    }
}
