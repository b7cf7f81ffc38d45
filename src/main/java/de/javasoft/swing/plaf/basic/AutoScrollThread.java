package de.javasoft.swing.plaf.basic;

import java.awt.EventQueue;

/**
 * AutoScrollThread.java
 *
 */
final class AutoScrollThread extends Thread
{

	AutoScroller owner;
	
	/**
	 * Creates a new thread with the given owner
	 */
	AutoScrollThread(AutoScroller owner)
	{
		super();
		this.owner = owner;
	}
	
	/**
	 * Scrolls periodically until interrupted, then validates the viewport
	 * if it is not laid out correctly
	 */
	@Override
	public final void run()
	{
		while (!isInterrupted())
		{
			try
			{
				// The thread posts one scroll step about every 25 ms until it is interrupted.
				sleep(25);
				EventQueue.invokeLater(new AutoScrollTask(this));
			}
			catch (InterruptedException e)
			{
				interrupt();
			}
		}
		// After scrolling stops, the viewport is validated if it is not currently valid, on the
		// event dispatch thread after the scroll steps still queued there.
		EventQueue.invokeLater(() -> {
			if (!owner.owner.ui.tabViewport.isValid())
			{
				owner.owner.ui.tabViewport.validate();	
			}
		});
	}
	

}
