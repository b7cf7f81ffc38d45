package de.javasoft.plaf.synthetica;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action invoking the title pane
 *
 */
@SuppressWarnings("serial")
final class InvokeAction extends AbstractAction
{

	/** the title pane **/
	private FrameDecorator owner;


	/**
	 * Creates InvokeAction
	 */
	InvokeAction(FrameDecorator fdec) {
		super();
		this.owner = fdec;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Invocation is delegated entirely to the title pane.
		owner.invoke();
	}
}
