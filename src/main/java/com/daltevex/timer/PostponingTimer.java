/*
 * Debounces events: each restart starts or restarts a countdown of delay milliseconds, and the
 * listeners fire once that countdown runs out with no further restart. The run method loops on its
 * own thread. Each pass waits in lock until restart unlocks it, counts down in queue, then calls
 * trigger. Calls to restart from other threads either unlock the loop or, while a countdown is
 * pending, postpone it. The shared flags are guarded by three monitors: lockMutex for isLocked,
 * timerMutex for the countdown flags, and mutex for isMutexed.
 */
package com.daltevex.timer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

public class PostponingTimer implements Timer {

    /**
     * Milliseconds handed to Object.wait for each countdown; a negative value makes wait throw,
     * and queue prints that exception.
     */
    private final int delay;

    /**
     * Starts true, so run idles in lock until the first restart; lock sets it back to true after
     * each pass.
     */
    private boolean isLocked;
    /**
     * Set by postpone under timerMutex; queue clears it and counts down a full delay again.
     */
    private boolean isAborted;
    /**
     * True from the start of a countdown until it expires; restart reads it to choose between
     * postponing and unlocking.
     */
    private boolean isScheduled;
    private boolean isMutexed;

    private final Object mutex;
    private final Object lockMutex;
    private final Object timerMutex;
    
    private boolean stopped = true;

    private final List<ActionListener> actionListeners;

    public PostponingTimer(int delay) {
        this.delay = delay;
        isLocked = true;
        isScheduled = false;
        isAborted = false;
        isMutexed = false;
        mutex = new Object();
        lockMutex = new Object();
        timerMutex = new Object();

        actionListeners = new ArrayList<>();
    }
    
    public PostponingTimer(int delay, ActionListener listener) {
        this(delay);
        addActionListener(listener);
    }

    /**
     * Each pass needs one restart to leave lock and fires the listeners exactly once, on this
     * thread, after the countdown ends.
     */
    public void run() {
        stopped = false;
        while (!stopped) {
            lock();
            queue();
            try {
                synchronized (mutex) {
                    while (isMutexed) {
                        mutex.wait();
                    }
                }
                trigger();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holding timerMutex keeps the isScheduled check atomic with queue's changes. For example,
     * with delay 500, restarts at 0 ms and 300 ms fire the listeners at about 800 ms.
     */
    public void restart() {
        synchronized (timerMutex) {
            if (isScheduled) {
                postpone();
            } else {
                unLock();
            }
        }
    }

    /**
     * The first wait ends either after delay ms or early when postpone notifies. An abort wakeup
     * clears the flag and waits another full delay. A wakeup without abort releases mutex waiters
     * and ends the loop.
     */
    private void queue() {
        try {
            synchronized (timerMutex) {
                isScheduled = true;
                while (isScheduled) {
                    timerMutex.wait(delay);
                    if (isAborted) {
                        isAborted = false;
                    } else {
                        synchronized (mutex) {
                            isMutexed = false;
                            mutex.notifyAll();
                            isScheduled = false;
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void postpone() {
        synchronized (timerMutex) {
            isAborted = true;
            timerMutex.notify();
        }
    }

    /**
     * Locks this timer.
     */
    private void lock() {
        // Re-setting isLocked means each later pass blocks again until another restart; interrupts
        // are swallowed, and the loop keeps waiting.
        synchronized (lockMutex) {
            while (isLocked) {
                try {
                    lockMutex.wait();
                } catch (Exception e) {
                }
            }
            isLocked = true;
        }
    }

    /**
     * Unlocks this timer.
     */
    private void unLock() {
        synchronized (lockMutex) {
            isLocked = false;
            lockMutex.notifyAll();
        }
    }

    private void trigger() {
        fireTimerTriggered(new ActionEvent(this, 0, null));
    }

    public void addActionListener(ActionListener listener) {
        actionListeners.add(listener);
    }

    public void removeActionListener(ActionListener listener) {
        actionListeners.remove(listener);
    }

    /**
     * Listeners run on the calling thread, which is the run thread, in the order they were added.
     */
    private void fireTimerTriggered(ActionEvent event) {
        for (ActionListener listener : actionListeners) {
            listener.actionPerformed(event);
        }
    }

    public boolean isScheduled() {
        return isScheduled;
    }

    /**
     * The flag is only read at the top of the loop, and the loop then blocks in lock, so run
     * returns only after one more restart and firing.
     */
    public void stop() {
        stopped = true;
    }
    
    @Override
    public String toString() {
        return "PostponingTimer{" + "delay=" + delay + ", isLocked=" + isLocked + ", isAborted=" + isAborted + ", isScheduled=" + isScheduled + ", isMutexed=" + isMutexed + ", stopped=" + stopped + '}';
    }
}
