package de.javasoft.plaf.synthetica;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action to refresh the title pane
 *
 */
@SuppressWarnings("serial")
final class RefreshAction extends AbstractAction
{

	/** the title pane **/
	private FrameDecorator owner;
	
	/**
	 * Creates RefreshAction
	 */
	RefreshAction(FrameDecorator fdec) {
		super();
		this.owner = fdec;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Refresh is delegated entirely to the title pane.
		owner.refresh();
	}
}
