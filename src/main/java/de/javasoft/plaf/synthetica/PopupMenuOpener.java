/*
 * Toggles the title pane's popup menu: a visible menu is hidden, otherwise it is shown just below
 * the title icon, aligned to the icon's right or left edge depending on the pane's alignment.
 */
package de.javasoft.plaf.synthetica;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import de.javasoft.util.OS;

/**
 * A listener which listens to one of the open buttons and launches an popup
 * menu
 *
 */
final class PopupMenuOpener implements ActionListener
{

	/** the title pane **/
	private FrameDecorator owner;

	/**
	 * Creates PopupMenuOpener
	 */
	PopupMenuOpener(FrameDecorator fdec) {
		owner = fdec;
	}

	@Override
	public final void actionPerformed(ActionEvent actionevent) {
		if (owner.popupMenu.isVisible()) {
			owner.popupMenu.setVisible( false );
		}
		else {
			int menuOffset = owner.getMenuOffset();
			// Example: icon y 4, height 16, bottom inset 2 gives 22.
			int menuY = owner.titleIcon.getY() + owner.titleIcon.getHeight() + FrameDecorator.getMenuInsets( owner, menuOffset ).bottom;
			boolean isLeftAligned = owner.menuOnLeft && OS.getCurrentOS() == OS.Mac;
			// Acts as an exclusive or: a right-aligned pane without the Mac left-menu flag, or a
			// left-aligned pane with it, lines the menu's right edge up with the icon's.
			if ( ( owner.isRightAligned() && !isLeftAligned ) || ( !owner.isRightAligned() && isLeftAligned ) ) {
				// Example: icon x 100, width 16, menu width 150, offset 3 gives x = -31.
				owner.popupMenu.show( owner, owner.titleIcon.getX() + owner.titleIcon.getWidth() - owner.popupMenu.getPreferredSize().width + menuOffset, menuY);
			}
			else {//link bleibt
				// The menu's left edge sits menuOffset pixels left of the icon.
				owner.popupMenu.show( owner, owner.titleIcon.getX() - menuOffset, menuY);
			}
		}
	}
}
