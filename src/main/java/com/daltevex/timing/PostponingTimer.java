package com.daltevex.timing;

import java.util.ArrayList;
import java.util.List;

/**
 * A thread that executes a task after a given period of time, unless it is postponed before.
 */
public final class PostponingTimer implements Postponable {

    /**
     * Used as the timeout of timerMonitor.wait, so a value of zero makes each wait last until
     * another thread calls wake.
     */
    private final int delay;  // time in milliseconds to wait until callback is called
    /**
     * Only the public constructor adds a task, so this list holds exactly one Callback.
     */
    private final List tasks;

    private boolean locked;
    private boolean aborted;
    private boolean scheduled;
    private boolean mutexed;
    private boolean stopped = true;

    /**
     * Creates a new timer.
     *
     * @param delay the time in milliseconds to wait until the task is executed.
     */
    private PostponingTimer(final int delay) {
        this.delay = delay;
        // The run loop starts out blocked until the first wake call clears this flag.
        this.locked = true;
        this.scheduled = false;
        this.aborted = false;
        this.mutexed = false;
        this.doneLock = new Object();
        this.lockMonitor = new Object();
        this.timerMonitor = new Object();
        this.tasks = new ArrayList();
    }

    public PostponingTimer(final int delay, final Callback callback) {
        this(delay);
        tasks.add(callback);
    }

    private final Object doneLock;

    private final Object lockMonitor;

    private final Object timerMonitor;

    /**
     * Each pass waits for a wake, then waits out delay; every wake during that wait restarts it,
     * and then the tasks run. It loops until stopped turns true, and nothing shown sets it back.
     */
    public final void run() {
        stopped = false;
        while (!stopped) {
            // Wait for wake-up by zero-delay callbacks that are called after previous task has finished.
            synchronized (lockMonitor) {
                while (locked) {
                    try {
                        lockMonitor.wait();
                    } catch (Exception e) {
                    }
                }
                // Set again straight away, so the next pass needs a fresh wake.
                locked = true;
            }

            // Now wait till we hit timeout or get woken up by recurrent non-zero delay callbacks that wake up the timer
            try {
                synchronized (timerMonitor) {
                    scheduled = true;
                    while (scheduled) {
                        // Spurious wake-ups also land here; with aborted false they count as the
                        // delay having passed.
                        timerMonitor.wait(delay);
                        if (aborted) {
                            // A wake came during the wait, so the loop waits another full delay.
                            aborted = false;
                        } else {
                            synchronized (doneLock) {
                                mutexed = false;
                                doneLock.notifyAll();
                                scheduled = false;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs the tasks once no other thread holds the done lock.
            try {
                // Empty block that only waits for any thread holding doneLock to let go before the
                // tasks run.
                synchronized (doneLock) {
                }

                for (Object task1 : tasks) {
                    Callback task = (Callback) task1;
                    task.execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * If the timer is counting down, this restarts the delay; otherwise it releases the next pass
     * of run. scheduled is read under the timer's lock, so the choice cannot use a stale value.
     */
    public final void wake() {
        synchronized (timerMonitor) {
            // Wake up a timer that hasn't hit the time-out of delay yet
            if (scheduled) {
                aborted = true;
                timerMonitor.notify();
            } else {
                // Clear lock set by previous zero delay callback to delay after next task has finished.
                synchronized (lockMonitor) {
                    locked = false;
                    lockMonitor.notifyAll();
                }
            }
        }
    }

    @Override
    public final String toString() {
        return "PostponingTimer{" +
                "delay=" + delay +
                ", isLocked=" + locked +
                ", isAborted=" + aborted +
                ", isScheduled=" + scheduled +
                ", isMutexed=" + mutexed +
                ", stopped=" + stopped +
                '}';
    }
}
