/*
 * Hands out one process-wide ThreadPoolExecutor, built lazily on the first getExecutor call. Its
 * sizes follow the CPU count, its threads come from NamedThreadFactory, and all callers share the
 * same queue and threads.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolHelper {

    private static ExecutorService executor;
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * For example, with 4 processors the core size is 5 and the maximum is 9.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    /**
     * Its capacity is Integer.MAX_VALUE, so once the core threads are busy, tasks wait here;
     * threads beyond the core size are only created if an offer to this queue fails.
     */
    private static final BlockingQueue<Runnable> POOL_WORK_QUEUE =
            new LinkedBlockingQueue<Runnable>();

    /**
     * synchronized stops two concurrent first callers from each building a pool.
     */
    public static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = createExecutor();
        }
        return executor;
    }

    private static ExecutorService createExecutor() {
        // Threads above the core size end after one idle second; on rejection, DiscardOldestPolicy
        // drops the oldest queued task and retries the new one.
        return new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 1, TimeUnit.SECONDS,
                POOL_WORK_QUEUE, new NamedThreadFactory(),
                new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    static class NamedThreadFactory implements ThreadFactory {
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private static final AtomicInteger threadGroupNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        NamedThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() :
                    Thread.currentThread().getThreadGroup();
            namePrefix = "pool-" +
                    poolNumber.getAndIncrement() +
                    "-thread-";
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // The first thread of the first factory is named pool-1-thread-1-threadTotal-1; the
            // threadTotal number counts across all factories, the thread number only within this
            // one; a stack size of 0 keeps the default.
            Thread thread = new Thread(group, runnable,
                    namePrefix + threadNumber.getAndIncrement() + "-threadTotal-" + threadGroupNumber.getAndIncrement(),
                    0);
            // A new thread inherits daemon status and priority from the thread that creates it, so
            // both are reset here.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }
            return thread;
        }
    }
}
