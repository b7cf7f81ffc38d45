/*
 * Holds one fixed thread pool. It is built eagerly when the class loads and shared through
 * getInstance, with as many threads as the runtime reported processors at that moment.
 */
package com.daltevex.timer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The thread pool that the views share to render large layers in parallel: one daemon thread per processor.
 */
public final class VisualizationExecutorService {

    private static final VisualizationExecutorService INSTANCE = new VisualizationExecutorService();

    private final int availableProcessors = Runtime.getRuntime().availableProcessors();
    private final ExecutorService executor;

    private VisualizationExecutorService() {
        final AtomicInteger count = new AtomicInteger();
        // Threads are numbered Visualization-1, Visualization-2 and so on through the shared
        // counter, and made daemons so they do not keep the JVM running.
        executor = Executors.newFixedThreadPool(availableProcessors, runnable -> {
            Thread thread = new Thread(runnable, "Visualization-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });
    }

    public static VisualizationExecutorService getInstance() {
        return INSTANCE;
    }

    public int getAvailableProcessors() {
        return availableProcessors;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
