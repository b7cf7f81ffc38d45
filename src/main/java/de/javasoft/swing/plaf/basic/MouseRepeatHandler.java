package de.javasoft.swing.plaf.basic;

import java.awt.event.MouseEvent;

/**
 * Repeats a mouse event periodically while running.
 *
 */
final class MouseRepeatHandler
{

	/**
	 *The tab scroll controller that creates this object.
	 */
	final TabScrollController owner;
	/**
	 * This holds only the most recently started thread. Calling start again replaces the reference
	 * without interrupting the old thread.
	 */
	private Thread repeatThread;
	/**
	 * These are updated while repeating, and every replayed event uses the latest values.
	 */
	int mouseX;
	int mouseY;

	/**
	 * Creates a new mouse repeater
	 */
	public MouseRepeatHandler(TabScrollController owner)
	{
		this.owner = owner;
	}

	public final void setPosition(int x, int y)
	{
		mouseX = x;
		mouseY = y;
	}

	/**
	 * Indicates whether the repeater is running at the moment
	 */
	public final boolean isRunning()
	{
		return repeatThread == null ? false : repeatThread.isAlive();
	}

	/**
	 * Starts repeating the given event
	 */
	public final void startRepeat(MouseEvent e)
	{
		repeatThread = new MouseRepeatThread(this, e);
		// As a daemon thread, it never keeps the JVM alive.
		repeatThread.setDaemon(true);
		repeatThread.start();
	}

	/**
	 * Stops repeating
	 */
	public final void stopRepeat()
	{
		if (repeatThread != null)
		{
			// The thread stops at its next interrupt check. An event it has already queued may
			// still be delivered.
			repeatThread.interrupt();
		}
	}

}
