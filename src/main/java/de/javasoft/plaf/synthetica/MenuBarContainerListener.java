/*
 * Keeps the title pane's menu bar container in step with a JMenuBar added to or removed from a
 * layered pane. On add it sizes and shows the container, moves the bar to z-order 1 and attaches
 * the provider's mouse input listener; on remove it detaches that listener and hides the
 * container.
 */
package de.javasoft.plaf.synthetica;

import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

import javax.swing.JLayeredPane;
import javax.swing.JMenuBar;
import javax.swing.event.MouseInputListener;

/**
 * A listener responsible for updating the menu bar container if the menu bar has changed
 *
 */
final class MenuBarContainerListener implements ContainerListener
{
	
	/** the title pane **/
	private FrameDecorator owner;

	/**
	 * Creates MenuBarContainerListener
	 */
	MenuBarContainerListener(FrameDecorator fdec) {
		owner = fdec;
	}

	@Override
	public final void componentAdded(ContainerEvent containerevent) {
		// Children that are not menu bars are ignored, and a menu bar added while the menu bar is
		// disabled is left untouched.
		if (containerevent.getChild() instanceof JMenuBar && owner.isMenuBarEnabled()) {
			JMenuBar jmenubar = (JMenuBar) containerevent.getChild();
			owner.menuBarContainer.setPreferredSize( jmenubar.getPreferredSize() );
			// Minimum equals preferred, so layout cannot shrink the container below the bar's
			// preferred size.
			owner.menuBarContainer.setMinimumSize( jmenubar.getPreferredSize() );
			owner.menuBarContainer.setVisible( true );
			( (JLayeredPane) containerevent.getComponent() ).setComponentZOrder( jmenubar, 1 );
			// Removal detaches this listener only if the provider returns the same instance on
			// both calls.
			MouseInputListener activateListener = owner.mouseListenerProvider.getMouseInputListener();
			jmenubar.addMouseListener( activateListener );
			jmenubar.addMouseMotionListener( activateListener );
		}
	}

	@Override
	public final void componentRemoved(ContainerEvent containerevent) {
		// Unlike add, this does not check isMenuBarEnabled, so any removed menu bar hides the
		// container.
		if (containerevent.getChild() instanceof JMenuBar) {
			JMenuBar jmenubar = (JMenuBar) containerevent.getChild();
			MouseInputListener activateListener = owner.mouseListenerProvider.getMouseInputListener();
			jmenubar.removeMouseListener( activateListener );
			jmenubar.removeMouseMotionListener( activateListener );
			owner.menuBarContainer.setVisible( false );
		}
	}
}
