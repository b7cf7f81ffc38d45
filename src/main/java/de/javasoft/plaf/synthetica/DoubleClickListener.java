package de.javasoft.plaf.synthetica;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A listener which forwards a double click on Windows systems to the
 * double click action of the title pane
 *
 */
final class DoubleClickListener extends MouseAdapter {

	/** the title pane **/
	private FrameDecorator owner;

	/**
	 * Creates DoubleClickListener
	 */
	DoubleClickListener(FrameDecorator fdec) {
		super();
		owner = fdec;
	}

	@Override
	public final void mouseClicked(MouseEvent mouseevent) {
		// The OS is read on every click; getProperty returning null would throw here.
		String s = System.getProperty( "os.name" ).toLowerCase();
		// Double clicks are forwarded only on Windows; other systems handle them elsewhere or not
		// at all.
		if ( mouseevent.getClickCount() == 2 && s.contains( "windows" ) ) {
			owner.doubleClickAction.actionPerformed( new ActionEvent( mouseevent.getSource(), mouseevent.getID(), "doubleClick" ) );
		}
	}

}
