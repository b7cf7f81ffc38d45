package com.daltevex.mds;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A layout computation that runs in its own thread, step by step, until it is done or stopped;
 * listeners hear of each step.
 */
public abstract class MdsDataset implements Runnable {
    /**
     * Copy-on-write lets listeners be added while fireProgress is iterating; a listener added
     * mid-loop only hears later events.
     */
    private final List<MdsProgressListener> listeners = new CopyOnWriteArrayList<MdsProgressListener>();
    /**
     * The thread is built once with this object as its task, so startComputation can only be
     * called once; a second start throws IllegalThreadStateException.
     */
    private final Thread thread = new Thread(this, "Layout computation");
    /**
     * Volatile so the computation thread sees a stop set from another thread.
     */
    private volatile boolean stopped;

    public void addProgressListener(MdsProgressListener listener) {
        listeners.add(listener);
    }

    protected void fireProgress(double steps) {
        // Listeners run on the thread that calls this, one after another, all sharing one event.
        final MdsProgressEvent event = new MdsProgressEvent(this, steps);
        for (MdsProgressListener listener : listeners) {
            listener.progressChanged(event);
        }
    }

    public void setPriority(int priority) {
        thread.setPriority(priority);
    }

    public void startComputation() {
        thread.start();
    }

    /**
     * Waits until the computation is done or stopped.
     */
    public void join() throws InterruptedException {
        // Returns at once if the computation was never started.
        thread.join();
    }

    /**
     * Ends the computation after the step under way; the layout stays as that step left it.
     */
    public void stop() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }
}
