/*
 * Keeps the internal frame's title-pane menu button showing the frame's icon whenever the
 * "frameIcon" property changes.
 */
package de.javasoft.plaf.synthetica;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;

/*package*/ final class FrameIconListener implements PropertyChangeListener{

	FrameIconListener(SyntheticaListenerHandler owner){ }

	public final void propertyChange(PropertyChangeEvent e){
		if(e.getPropertyName().equals("frameIcon")){
			JInternalFrame frame = ((JInternalFrame)e.getSource());
			// The button is updated only when a north pane is found, so a frame without a title
			// pane is skipped rather than failing on a null button.
			if(StyleLookup.find("InternalFrame.northPane",frame)!=null){
				JButton  menuButton = (JButton)StyleLookup.find("InternalFrameTitlePane.menuButton",frame);
				Icon icon = ((JInternalFrame)e.getSource()).getFrameIcon();
				menuButton.setIcon(icon);
			}
		}
	}
}
