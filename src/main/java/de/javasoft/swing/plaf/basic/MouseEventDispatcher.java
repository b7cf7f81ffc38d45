/*
 * Replays a stored mouse event on the event dispatch thread, so each repeat tick reaches the tab
 * viewport as a new event at the pointer's latest position rather than where the press began.
 */
package de.javasoft.swing.plaf.basic;

import java.awt.event.MouseEvent;

/**
 * MouseEventDispatcher.java
 *
 */
final class MouseEventDispatcher implements Runnable
{

	private MouseRepeatThread repeatThread;
	private final MouseEvent event;

	/**
	 * Creates a new event dispatcher
	 */
	MouseEventDispatcher(MouseRepeatThread owner, MouseEvent e)
	{
		this.repeatThread = owner;
		this.event = e;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void run()
	{
		long now = System.currentTimeMillis();
		// Only the timestamp and coordinates are replaced, the coordinates by the repeat handler's
		// latest setPosition values; component, id, modifiers, click count and popup flag come
		// from the original event.
		MouseEvent me = new MouseEvent(event.getComponent(), event.getID(), now, event.getModifiers(),
				repeatThread.owner.mouseX, repeatThread.owner.mouseY, event.getClickCount(), event
						.isPopupTrigger());
		repeatThread.owner.owner.ui.tabViewport.dispatchEvent(me);
	}

}
