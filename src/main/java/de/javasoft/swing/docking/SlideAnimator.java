/*
 * Moves the dock handle in five timer steps, 20 ms apart, from 0 to the owner's size, or back when
 * reverse is set. run pauses the owner, starts the timer and blocks until the last step; each tick
 * sets the handle position and schedules an update, and the last one stops the timer and unpauses
 * the owner.
 */
package de.javasoft.swing.docking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Slide animation for DockHandle.
 */
final class SlideAnimator implements ActionListener, Runnable {
	private static int delay = 20;
	private static int steps = 5;

	private DockManager owner;
	private Timer timer;

	private float stepFraction;
	private int step;
	private boolean reverse;
	private Object lock;
	private boolean done;

    /**
     * Constructor
     */
	public SlideAnimator(DockManager owner, boolean direction) {
		this.owner = owner;
		timer = new Timer(delay, this);
		// With five steps this is 0.2 of the size per step.
		stepFraction = 1f * 100 / steps / 100;
		reverse = direction;
		lock = new Object();
	}

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
	public final void run() {
        owner.setPaused(true);
		timer.start();
		// Swing timers fire on the event dispatch thread, so run must be called from another
		// thread or the wait never ends; an interrupt ends it early.
		synchronized (lock) {
			try {
				while (!done)
					lock.wait();
			} catch (InterruptedException e) {
				// everything is ok
			}
		}
	}

    /*
     * (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
	public final void actionPerformed(ActionEvent e) {
        DockHandle handle;
        int value;
        int factor;

        handle = owner.getHandle();
        value = owner.getSize();

        // Example for size 200: forward gives 0, 40, 80, 120, 200; reverse gives 200, 160, 120,
        // 80, 0.
        factor = step == 0 ? (reverse ? value : 0) : step == (steps - 1) ? (reverse ? 0 : value) : (int) (value * (step * stepFraction));
        // intermediate steps are mirrored when sliding in reverse
        if (reverse && step != 0 && step != (steps - 1))
            factor = value - factor;

        handle.setPosition(factor);

        owner.scheduleUpdate();
        if (step == (steps - 1)) {
            timer.stop();

            synchronized (lock) {
                done = true;
                lock.notifyAll();
            }

            owner.setPaused(false);
        } else {
            step++;
        }
	}
}
