package de.javasoft.plaf.synthetica;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTabbedPane;

/**
 * Delegates mouse entries to {@link SyntheticaListenerHandler} and clears the
 * hovered tab index when the mouse leaves the <code>JTabbedPane</code>.
 */
final class TabMouseListener extends MouseAdapter {
	private SyntheticaListenerHandler owner;
	
	TabMouseListener(SyntheticaListenerHandler owner){
		this.owner = owner;
	}
	
	public final void mouseEntered(MouseEvent e){
		SyntheticaListenerHandler.handleMouseMove(this.owner, e);
	}
	
	public final void mouseExited(MouseEvent e){
		JTabbedPane tp = (JTabbedPane)e.getSource();

		// The property holds the hovered tab index, where -1 or absent means none. It is reset to
		// -1 and repainted only when a tab was hovered.
		Integer oldMouseOver = (Integer)tp.getClientProperty("Synthetica.MOUSE_OVER");    
        int selectedIndex = oldMouseOver==null ? -1 : oldMouseOver.intValue();
        if(selectedIndex!=-1){
            tp.putClientProperty("Synthetica.MOUSE_OVER", -1);
            tp.repaint();
        }    
	}
}
