package com.daltevex.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ConcurrentUtils {

    private ConcurrentUtils() {
    }

    /**
     * A pool of at most the maximum count of daemon threads, named after the given name; tasks
     * beyond wait in a queue. When the core count is below the maximum, idle threads end after a
     * minute.
     */
    public static ExecutorService newFixedThreadPool(final String name, int coreThreads, int maximumThreads) {
        final AtomicInteger count = new AtomicInteger();
        // A maximum below 1 becomes 1, since ThreadPoolExecutor rejects a pool of 0 threads.
        final int maximum = Math.max(1, maximumThreads);
        // Core and maximum are both maximum, so up to maximum threads start before tasks queue.
        // The unbounded queue never rejects a task.
        final ThreadPoolExecutor executor = new ThreadPoolExecutor(maximum, maximum, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                // Names count up from 1, e.g. "loader-1", "loader-2".
                final Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
                // Daemon threads don't keep the JVM alive, and queued tasks are dropped at exit.
                thread.setDaemon(true);
                return thread;
            }
        });
        // coreThreads is only compared, never used as a count. With the timeout, idle threads end
        // after 60 seconds and start again on demand.
        executor.allowCoreThreadTimeOut(coreThreads < maximum);
        return executor;
    }
}
