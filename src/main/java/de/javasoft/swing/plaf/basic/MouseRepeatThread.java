package de.javasoft.swing.plaf.basic;

import java.awt.EventQueue;
import java.awt.event.MouseEvent;

/**
 * MouseRepeatThread.java
 * 
 */
final class MouseRepeatThread extends Thread
{

	/**
	 * The mouse repeater who holds the thread
	 */
	MouseRepeatHandler owner;
	private final MouseEvent event;

	/**
	 * Creates a new thread to repeat the given event
	 */
	MouseRepeatThread(MouseRepeatHandler owner, MouseEvent e)
	{
		super();
		this.owner = owner;
		this.event = e;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void run()
	{
		// A sleep that is interrupted clears the interrupt flag, so the catch block sets it again
		// to end this loop.
		while (!isInterrupted()) // run until the thread was really interrupted
		{
			try
			{
				// sleep delay time, as defined
				sleep(owner.owner.ui.autoScrollDelay);
				// dispatch the mouse event to the viewport
				EventQueue.invokeLater(new MouseEventDispatcher(this, event));
			}
			catch (InterruptedException e)
			{
				interrupt();
			}
		}
	}

}
