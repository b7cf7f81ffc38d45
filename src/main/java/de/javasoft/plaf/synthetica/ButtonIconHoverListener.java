/*
 * Swaps a title-bar button's icon on mouse enter and exit, reading icons from client properties
 * keyed by the button's Synthetica.buttonID. On exit it chooses the inactive variant when the
 * owner's window status is not active.
 */
package de.javasoft.plaf.synthetica;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A listener which swaps the button icon while the mouse hovers over a button
 *
 */
final class ButtonIconHoverListener extends MouseAdapter
{
	
	/** the title pane **/
	private FrameDecorator owner;

	/**
	 * Creates ButtonIconHoverListener
	 */
	ButtonIconHoverListener(FrameDecorator fdec) {
		owner = fdec;
	}

	@Override
	public final void mouseEntered(MouseEvent mouseevent) {
		JButton jbutton = (JButton) mouseevent.getSource();
		// Example: a buttonID of close gives the key Synthetica.closeIcon.hover; an absent
		// property yields null, which clears the icon.
		Icon icon = (Icon) jbutton.getClientProperty( new StringBuilder( "Synthetica." ).append( jbutton.getClientProperty( "Synthetica.buttonID" ) ).append( "Icon.hover" ).toString() );
		jbutton.setIcon( icon );
	}

	@Override
	public final void mouseExited(MouseEvent mouseevent) {
		JButton jbutton = (JButton) mouseevent.getSource();
		String propertyName = new StringBuilder( "Synthetica." ).append( jbutton.getClientProperty( "Synthetica.buttonID" ) ).append( "Icon" ).toString();
		// Example: Synthetica.closeIcon becomes Synthetica.closeIcon.inactive, so the restored
		// icon matches the window's activation state.
		if ( !owner.windowStatus.isActive() )
			propertyName += ".inactive";
		Icon newicon = (Icon) jbutton.getClientProperty( propertyName );
		jbutton.setIcon( newicon );
	}
	
}
