package de.javasoft.swing.plaf.basic;

/**
 * AutoScroller.java
 * 
 */
final class AutoScroller
{

	/**
	 * The TabScrollController that creates this object
	 */
	final TabScrollController owner;
	/**
	 * The thread that runs the auto scroller
	 */
	private Thread scrollThread;
	/**
	 * The current target position to scroll to
	 */
	int targetX;
	/**
	 * This is read from the event dispatch thread by AutoScrollTask while possibly being written
	 * elsewhere. The field has no volatile or locking.
	 */
	int targetY;

	/**
	 * Creates a new auto scroller with the given owner
	 */
	AutoScroller(TabScrollController owner)
	{
		this.owner = owner;
	}

	/**
	 * Sets a new target position
	 */
	public final void setTarget(int x, int y)
	{
		targetX = x;
		targetY = y;
	}

	/**
	 * Indicates whether the scroller is running at the moment
	 */
	public final boolean isRunning()
	{
		// This reports false before the first start and after the thread has ended.
		return scrollThread == null ? false : scrollThread.isAlive();
	}

	/**
	 * Starts the scroll thread
	 */
	public final void startScroll()
	{
		scrollThread = new AutoScrollThread(this);
		// No stop method exists here. The thread ends only when AutoScrollTask interrupts it after
		// the target is reached or scrolling is blocked.
		scrollThread.setDaemon(true);
		scrollThread.start();
	}

}
