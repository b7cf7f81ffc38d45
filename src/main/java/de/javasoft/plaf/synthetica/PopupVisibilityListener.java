package de.javasoft.plaf.synthetica;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * A listener which listens to enabled/disabled state changes and
 * visibility changes to refresh the popup menu
 *
 */
final class PopupVisibilityListener implements ComponentListener, PropertyChangeListener
{

	/** the TitlePane **/
	private FrameDecorator owner;

	/**
	 * Creates PopupVisibilityListener
	 */
	private PopupVisibilityListener(FrameDecorator fdec) {
		owner = fdec;
	}

	@Override
	public final void componentResized(ComponentEvent componentevent) {
		// not required
	}

	@Override
	public final void componentMoved(ComponentEvent componentevent) {
		// not required
	}

	@Override
	public final void componentShown(ComponentEvent componentevent) {
		refreshPopup();
	}

	@Override
	public final void componentHidden(ComponentEvent componentevent) {
		refreshPopup();
	}

	@Override
	public final void propertyChange(PropertyChangeEvent propertychangeevent) {
		if ( "enabled".equals( propertychangeevent.getPropertyName() ) ) {
			refreshPopup();
		}
	}

	/**
	 * Rebuilds the popup menu entries if the popup menu exists
	 */
	private void refreshPopup() {
		// The popup menu may not be built yet, in which case there is nothing to refresh.
		if ( owner.popupMenu != null ) {
			owner.popupMenu.removeAll();
			FrameDecorator.populateMenu( owner, owner.popupMenu);
		}
	}

	/**
	 * Creates PopupVisibilityListener
	 */
	PopupVisibilityListener(FrameDecorator fdec, byte byte0) {
		// The unused byte parameter only gives the package a constructor distinct from the private
		// one.
		this( fdec );
	}
}
