/*
 * Forwards mouse events from a child component to its parent. Enter and exit set the parent's
 * "Synthetica.MOUSE_OVER" client property and re-dispatch the event to the parent. Press and
 * release only repaint the parent, and only when the style enables combined hover-and-pressed
 * painting.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

final class ComboBoxArrowMouseListener extends MouseAdapter {

	ComboBoxArrowMouseListener(SyntheticaListenerHandler owner){ }

	@Override
	public final void mouseEntered(MouseEvent e){
		Component source = (Component)e.getSource();
		JComponent c = (JComponent)source.getParent();
		c.putClientProperty("Synthetica.MOUSE_OVER", true);
		// Re-dispatching sends the same enter event to the parent's own listeners after the flag
		// is set, so its hover handling runs as well.
		c.dispatchEvent(e);

	}
	
	@Override
	public final void mouseExited(MouseEvent e){
		Component source = (Component)e.getSource();
		JComponent c = (JComponent)source.getParent();
		c.putClientProperty("Synthetica.MOUSE_OVER", false);
		c.dispatchEvent(e);
	}
	
	@Override
	public final void mousePressed(MouseEvent e){
		Component source = (Component)e.getSource();
		JComponent c = (JComponent)source.getParent();
		// Without that style flag, presses on the child cause no repaint of the parent.
		if(StyleLookup.getBoolean("Synthetica.comboBox.hoverAndPressed.enabled",c))
			c.repaint();
	}
	
	@Override
	public final void mouseReleased(MouseEvent e){
		Component source = (Component)e.getSource();
		JComponent c = (JComponent)source.getParent();
		if(StyleLookup.getBoolean("Synthetica.comboBox.hoverAndPressed.enabled",c))
			c.repaint();
	}
}
