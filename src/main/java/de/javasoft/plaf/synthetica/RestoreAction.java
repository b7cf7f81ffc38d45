package de.javasoft.plaf.synthetica;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action to restore the window
 *
 */
@SuppressWarnings("serial")
final class RestoreAction extends AbstractAction
{
	
	/** the title pane **/
	private FrameDecorator owner;

	/**
	 * Creates RestoreAction
	 */
	RestoreAction(FrameDecorator fdec) {
		owner = fdec;
	}

	@Override
	public final void actionPerformed(ActionEvent actionevent) {
		// Restoring goes through the static helper on the owning title pane.
		FrameDecorator.restore( owner );
	}
}
