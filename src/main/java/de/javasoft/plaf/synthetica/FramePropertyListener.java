/*
 * Dispatches property changes by name. resizable toggles the maximize button and rebuilds the
 * popup menu, iconImage refreshes the title icon, title repaints, and name updates and refreshes
 * the title; other names are ignored.
 */
package de.javasoft.plaf.synthetica;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Listens to FrameDecorator properties
 *
 */
final class FramePropertyListener implements PropertyChangeListener
{

	/** the title pane **/
	private FrameDecorator owner;


	/**
	 * Creates FramePropertyListener
	 */
	FramePropertyListener(FrameDecorator fdec) {
		super();
		owner = fdec;
	}

	@Override
	public final void propertyChange(PropertyChangeEvent propertychangeevent) {
		String component = propertychangeevent.getPropertyName();
		if ( "resizable".equals( component ) ) {
			// Unboxing needs a non-null Boolean as the new value.
			Boolean b = (Boolean)propertychangeevent.getNewValue();
			owner.maximizeButton.setEnabled(b.booleanValue());

			// Cleared before repopulating so entries are not duplicated and reflect the new
			// resizable state.
			owner.popupMenu.removeAll();
			FrameDecorator.populateMenu(owner, owner.popupMenu);
		}
		else if ( "iconImage".equals( component ) ) {
			// The title icon may be absent, in which case the change is skipped.
			if ( owner.titleIcon != null )
				owner.titleIcon.setIcon( FrameDecorator.createIcon( owner, owner.frame ) );
		}
		else if ( "title".equals( component ) ) {
			owner.repaint();
		}
		else if ( "name".equals( component ) ) {
			FrameDecorator.updateTitle(owner);
			owner.refreshTitle();
		}
	}

}
