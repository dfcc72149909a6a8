/*
 * Process-wide thread pool created lazily: execute builds it on first use and queues the task, and
 * shutdown stops it and drops the reference so the next execute builds a fresh pool. Both are
 * synchronized on the class.
 */
package app.voip;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    public static TaskExecutor instance = null;
    public static int coreCount;
    public ThreadPoolExecutor executor;
    public BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();

    public TaskExecutor() {
        coreCount = Runtime.getRuntime().availableProcessors();
        // Core and maximum size both equal the processor count, and the queue is unbounded, so
        // extra tasks wait rather than adding threads; 8 cores run 8 tasks at once.
        executor = new ThreadPoolExecutor(
                coreCount,
                coreCount,
                10,
                TimeUnit.SECONDS,
                taskQueue);
    }

    public static synchronized void shutdown() {
        if(instance!=null) {
            instance.executor.shutdown();
            instance = null;
        }
    }

    public static synchronized void execute(Runnable runnable) {
        if (instance == null)
            instance = new TaskExecutor();
        instance.executor.execute(runnable);
    }
}
