/*
 * Keeps the scroll bar's "Synthetica.MOUSE_OVER" and "Synthetica.MOUSE_PRESSED" client properties
 * in step with the mouse. It repaints only when a flag actually changes or was never set. An exit
 * is ignored while the first button is down, so dragging outside the bar keeps the hover look; on
 * release, hover is cleared if the pointer ended outside the bar.
 */
package de.javasoft.plaf.synthetica;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;

final class ScrollBarMouseListener extends MouseAdapter {

	ScrollBarMouseListener(SyntheticaListenerHandler owner){ }

	@Override
	public final void mouseEntered(MouseEvent e){
		JScrollBar bar = (JScrollBar)e.getSource();
		Boolean oldState = (Boolean)bar.getClientProperty("Synthetica.MOUSE_OVER");
		bar.putClientProperty("Synthetica.MOUSE_OVER", true);
		
		// A null old value counts as not hovered, so the first entry always repaints.
		if((oldState==null || !oldState))
			bar.repaint();
	}
	
	/**
	 * Clears the "Synthetica.MOUSE_OVER" property unless the first mouse
	 * button is held down.
	 */
	@Override
	public final void mouseExited(MouseEvent e){
		if((e.getModifiersEx() & InputEvent.BUTTON1_DOWN_MASK) != InputEvent.BUTTON1_DOWN_MASK){
			JScrollBar bar = (JScrollBar)e.getSource();
			Boolean oldState = (Boolean)bar.getClientProperty("Synthetica.MOUSE_OVER");
			bar.putClientProperty("Synthetica.MOUSE_OVER", false);
			
			// Here null counts as a change, so an exit before any entry still repaints.
			if((oldState==null || oldState))
				bar.repaint();
		}
	}
	
	@Override
	public final void mousePressed(MouseEvent e){
		JScrollBar bar = (JScrollBar)e.getSource();
		Boolean oldState = (Boolean)bar.getClientProperty("Synthetica.MOUSE_PRESSED");
		bar.putClientProperty("Synthetica.MOUSE_PRESSED", true);

		if((oldState==null || !oldState))
			bar.repaint();
	}
	
	@Override
	public final void mouseReleased(MouseEvent e){
		JScrollBar bar = (JScrollBar)e.getSource();
		Boolean oldState = (Boolean)bar.getClientProperty("Synthetica.MOUSE_PRESSED");
		bar.putClientProperty("Synthetica.MOUSE_PRESSED", false);
		// The point is converted into the parent's coordinates because getBounds is expressed in
		// that space; for example, a release at x = -5 in bar coordinates lies outside the bar and
		// clears hover.
		boolean insideBounds = bar.getBounds().contains(SwingUtilities.convertPoint(bar,e.getPoint(),bar.getParent()));
		if(!insideBounds)
			bar.putClientProperty("Synthetica.MOUSE_OVER", false);
		
		if((oldState==null || oldState))
			bar.repaint();
	}
}
