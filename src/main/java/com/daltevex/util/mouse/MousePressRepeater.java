/*
 * Background thread that, once started, waits an initial delay and then keeps calling mousePressed
 * on a listener with the same stored event after each repeat delay, until stopRepeating is called.
 * Calls to the listener run on this thread, not on the AWT event thread. The component and
 * boundary passed to the constructor are not stored.
 */
package com.daltevex.util.mouse;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Repeats a "mousePressed" event until it is stopped.
 */
public final class MousePressRepeater extends Thread {

	private final MouseListener listener;
	private final MouseEvent event;
	private final int initialDelay;
	private final int repeatDelay;

	private boolean stopped;

	public MousePressRepeater(final Component registeredComponent, final Rectangle boundary, final MouseListener listener, final MouseEvent event, final int initialDelay, final int repeatDelay) {
		this.listener = listener;
		this.event = event;
		this.initialDelay = 200;
		this.repeatDelay = 30;

		this.stopped = false;

	}

	@Override
	public final void run() {
		// run does nothing unless executing on this thread, so calling run() directly fires
		// nothing; only start() does.
		if (Thread.currentThread() != this) {
			return;
		}

		try {
			sleep(this.initialDelay);
			this.firePress();
		} catch (InterruptedException e) {
		}

		// An interrupt only cuts the current sleep short and skips that press; the loop ends
		// solely when stopRepeating sets the flag.
		while (!stopped) {
			try {
				sleep(this.repeatDelay);
				this.firePress();
			} catch (InterruptedException e) {
			}
		}
	}

	private void firePress() {
		// Checked again after each sleep so a stop requested during the wait drops the pending
		// press.
		if (!this.stopped) {
			this.listener.mousePressed(this.event);
		}
	}

	public final void stopRepeating() {
		this.stopped = true;
	}
}
