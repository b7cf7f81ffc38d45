package de.javasoft.plaf.synthetica;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action toggling the menu of the title pane
 *
 */
@SuppressWarnings("serial")
final class ToggleMenuAction extends AbstractAction
{

	/** the title pane **/
	private FrameDecorator owner;

	/**
	 * Creates ToggleMenuAction
	 */
	ToggleMenuAction(FrameDecorator fdec) {
		super();
		this.owner = fdec;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Delegates to the static helper with the owning title pane so the same toggle logic
		// serves every trigger.
		FrameDecorator.toggleMenu( owner );
	}
}
