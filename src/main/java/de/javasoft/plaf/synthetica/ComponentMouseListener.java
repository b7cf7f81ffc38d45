/*
 * Tracks hover and pressed state on the component the listener is attached to. The state is stored
 * in the Boolean client properties "Synthetica.MOUSE_OVER" and "Synthetica.MOUSE_PRESSED", and the
 * component is repainted after every change so it can be drawn to match.
 */
package de.javasoft.plaf.synthetica;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

final class ComponentMouseListener extends MouseAdapter{

	ComponentMouseListener(SyntheticaListenerHandler owner){ }

	@Override
	public final void mouseEntered(MouseEvent e){
		// The event source must be a JComponent; any other source causes a ClassCastException.
		JComponent comp = (JComponent)e.getSource();
		comp.putClientProperty("Synthetica.MOUSE_OVER", true);
		comp.repaint();
	}
	
	@Override
	public final void mouseExited(MouseEvent e){
		JComponent comp = (JComponent)e.getSource();
		comp.putClientProperty("Synthetica.MOUSE_OVER", false);
		comp.repaint();
	}

	@Override
	public final void mousePressed(MouseEvent e){
		JComponent comp = (JComponent)e.getSource();
		comp.putClientProperty("Synthetica.MOUSE_PRESSED", true);
		comp.repaint();
	}
	
	@Override
	public final void mouseReleased(MouseEvent e){
		JComponent comp = (JComponent)e.getSource();
		comp.putClientProperty("Synthetica.MOUSE_PRESSED", false);
		comp.repaint();
	}
}
