/*
 * Border whose painting is handed to TitledBorderPainter and whose insets come from the
 * Synthetica.titledBorder.insets style entry looked up per component.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

import de.javasoft.plaf.synthetica.painter.TitledBorderPainter;

/**
 * A titled border which takes its insets from the style
 * info in StyleLookup.
 * 
 * @see StyleLookup 
 */
public final class SyntheticaTitledBorder implements Border {

	@Override
	public final void paintBorder(Component component, Graphics graphics, int x, int y, int width, int height) {
		 // prepare is called before every paint.
		 TitledBorderPainter.prepare();
		 TitledBorderPainter.paintBorder(component, graphics, x, y, width, height);
	}

	@Override
	public final Insets getBorderInsets(Component component) {
		// Cloned so callers may change the result without altering the object StyleLookup
		// returned.
		return (Insets)StyleLookup.getInsets("Synthetica.titledBorder.insets", component).clone();
	}


	@Override
	public final boolean isBorderOpaque() {
		// False tells Swing the area behind must be painted first.
		return false;
	}
}
