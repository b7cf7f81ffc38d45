package de.javasoft.plaf.synthetica;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JRootPane;

/**
 * A listener which listens to the open, state and activation changes of the window
 *
 */
final class WindowStateListener extends WindowAdapter
{
	/** the title pane **/
	private FrameDecorator owner;

	/**
	 * Creates WindowStateListener
	 */
	WindowStateListener(FrameDecorator fdec) {
		owner = fdec;
	}

	@Override
	public final void windowOpened(WindowEvent windowevent) {
		// Bounds and buttons are set up on open only when no decoration panel exists yet.
		if ( owner.frame.getWindowDecorationStyle() == JRootPane.FRAME && owner.decorationPanel == null ) {
			owner.updateBounds();
			owner.updateButtons();
		}
	}

	@Override
	public final void windowStateChanged(WindowEvent windowevent) {
		owner.updateBounds();
		owner.updateButtons();
	}

	@Override
	public final void windowActivated(WindowEvent windowevent) {
		// The static helper runs before the field is updated, so it still sees the old active
		// value.
		FrameDecorator.setActive( owner, true );
		owner.active = true;
	}

	@Override
	public final void windowDeactivated(WindowEvent windowevent) {
		FrameDecorator.setActive( owner, false );
		owner.active = false;
	}
}
