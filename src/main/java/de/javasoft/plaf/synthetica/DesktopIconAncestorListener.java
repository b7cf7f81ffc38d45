/*
 * When the ancestor of a desktop icon changes, copies the internal frame's current icon onto the
 * title-pane menu button found inside that desktop icon.
 */
package de.javasoft.plaf.synthetica;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JInternalFrame.JDesktopIcon;

/**
 * Adjusts the icon for the titlebar to the same as the <code>JInternalFrame</code>.
 * 
 * @see javax.swing.JInternalFrame.JDesktopIcon
 */
/*package*/ final class DesktopIconAncestorListener implements PropertyChangeListener{

	DesktopIconAncestorListener(SyntheticaListenerHandler owner){ }

	public final void propertyChange(PropertyChangeEvent e){
		if(e.getPropertyName().equals("ancestor")){
			JDesktopIcon dIcon = (JDesktopIcon)e.getSource();
			// The lookup result is cast and used without a null check, so the desktop icon must
			// already contain the menu button when its ancestor changes.
			JButton menuButton = (JButton)StyleLookup.find("InternalFrameTitlePane.menuButton",dIcon);
			Icon icon = dIcon.getInternalFrame().getFrameIcon();
			menuButton.setIcon(icon);
		}
	}
}
