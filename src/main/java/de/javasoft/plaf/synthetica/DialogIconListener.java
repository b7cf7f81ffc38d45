package de.javasoft.plaf.synthetica;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JRootPane;

/**
 * Listens to Synthetica.dialog.iconImage changes on the root pane and
 * updates the title icon
 *
 */
final class DialogIconListener implements PropertyChangeListener
{

	/** the title pane **/
	private FrameDecorator owner;

	/**
	 * Creates DialogIconListener
	 */
	DialogIconListener(FrameDecorator fdec) {
		super();
		owner = fdec;
	}

	@Override
	public final void propertyChange(PropertyChangeEvent propertychangeevent) {
		// Only this root pane property is handled, and only once the title icon exists.
		if ( "Synthetica.dialog.iconImage".equals( propertychangeevent.getPropertyName() ) && owner.titleIcon != null )
			owner.titleIcon.setIcon( FrameDecorator.createIcon( owner, (JRootPane) propertychangeevent.getSource() ) );
	}
}
