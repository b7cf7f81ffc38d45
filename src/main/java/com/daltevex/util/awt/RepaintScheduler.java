/*
 * Coalesces repaint requests on a background thread. The first scheduleRepaint wakes the thread,
 * which waits for the delay and then repaints the component once. Any request made during that
 * wait restarts it, so a burst of calls yields a single repaint after the last one. Three monitors
 * split the stages: lockMutex gates the start of a cycle, timerMutex times the wait and carries
 * postponements, and mutex holds the repaint until the timer releases it.
 */
package com.daltevex.util.awt;

import com.daltevex.util.logging.Logging;

import java.awt.Component;

public class RepaintScheduler extends Thread {

    public RepaintScheduler(final Component component, final int delay) {
        this.component = component;
        this.delay = delay;
        isLocked = true;
        isScheduled = false;
        isAborted = false;
        isMutexed = false;
        mutex = new Object();
        lockMutex = new Object();
        timerMutex = new Object();
    }

    public void run() {
        if (Thread.currentThread() == this) {
            while (true) {
                lock();
                queueRepaint();
                try {
                    synchronized (mutex) {
                        while (isMutexed) {
                            mutex.wait();
                        }
                    }
                    repaint();
                } catch (Exception e) {
                    Logging.getInstance().process(e);
                }
            }
        }
    }

    public void scheduleRepaint() {
        // Example with delay 100: calls at 0, 50 and 120 start a wait at 0 and restart it at 50
        // and at 120, so the repaint happens near 220.
        if (isScheduled) {
            postponeRepaint();
        } else {
            unLock();
        }
    }

    private void queueRepaint() {
        try {
            synchronized (timerMutex) {
                isScheduled = true;
                while (isScheduled) {
                    timerMutex.wait(delay);
                    if (!isAborted) {
                        synchronized (mutex) {
                            isMutexed = false;
                            mutex.notifyAll();
                            isScheduled = false;
                        }
                    } else {
                        // A postponement clears the flag and loops into a fresh full wait, so the
                        // delay counts from the latest request.
                        isAborted = false;
                    }
                }
            }
        } catch (Exception e) {
            Logging.getInstance().process(e);
        }
    }

    private void postponeRepaint() {
        synchronized (timerMutex) {
            isAborted = true;
            timerMutex.notify();
        }
    }


    /**
     * Blocks until unLock() is called, then locks again.
     */
    private void lock() {
        synchronized (lockMutex) {
            while (isLocked) {
                try {
                    lockMutex.wait();
                } catch (Exception e) {

                }
            }
            // Relocking at once lets each unLock admit one cycle, and several unLocks before the
            // thread arrives still admit only one.
            isLocked = true;
        }
    }

    private void unLock() {
        synchronized (lockMutex) {
            isLocked = false;
            lockMutex.notifyAll();
        }
    }

    private void repaint() {
        component.repaint();
    }

    private final Component component;
    private final int delay;

    private boolean isLocked;
    private boolean isAborted;
    private boolean isScheduled;
    private boolean isMutexed;
    private Object mutex;
    private Object lockMutex;
    private Object timerMutex;
}
