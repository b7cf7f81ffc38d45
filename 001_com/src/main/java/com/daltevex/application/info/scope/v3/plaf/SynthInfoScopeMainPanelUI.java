package com.daltevex.application.info.scope.v3.plaf;

import com.daltevex.synthetica.ImagePainter;

import de.javasoft.plaf.synthetica.ak;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

/**
 * SynthInfoScopeMainPanelUI
 *
 */
public class SynthInfoScopeMainPanelUI extends InfoScopeMainPanelUI {
	/**
	 * One shared delegate serves every component, so it must hold no per-component state.
	 */
	private static InfoScopeMainPanelUI instance = new SynthInfoScopeMainPanelUI();

	/**
	 * Returns an instance of the UI delegate for the specified component.
	 * This method is used by UIManager to see whether this UI delegate
	 * can be used to draw the specified component, and, if so, to obtain
	 * the UI delegate.
	 *
	 * @param c the component where this UI delegate is being installed
	 * @return the ComponentUI object which acts as this component's UI
	 * @see #uninstallUI
	 * @see JComponent#setUI
	 * @see JComponent#updateUI
	 */
	public static ComponentUI createUI(JComponent c) {
		return instance;
	}

	/**
	 * Configures the specified component appropriate for the look and feel.
	 * This method is invoked when the <code>ComponentUI</code> instance is being installed
	 * as the UI delegate on the specified component. It applies the
	 * "InfoScopeMainPanel.background" color, if defined, and makes the
	 * component opaque.
	 *
	 * @param c the component where this UI delegate is being installed
	 * @see #uninstallUI
	 * @see JComponent#setUI
	 */
	public void installUI(JComponent c) {
		super.installUI(c);
		Color background;
		// Without the UI default the component keeps whatever background it already had.
		if ((background = UIManager.getColor("InfoScopeMainPanel.background")) != null) c.setBackground(background);
		// Forced opaque so that paint below draws the toolbar image.
		c.setOpaque(true);
	}

	public void paint(Graphics g, JComponent c) {
		super.paint(g, c);
		int width = c.getWidth();
		int height = c.getHeight();
		String background;
		// The image is drawn only when it is defined and the component is still opaque; otherwise
		// nothing is painted beyond the superclass.
		if ((background = ak.g("Synthetica.toolBar.background", c)) != null && c.isOpaque()) {
			// The same insets serve as source and destination insets, keeping the image borders
			// unscaled.
			Insets insets = ak.f("Synthetica.toolBar.background.insets", c);
			(new ImagePainter(g, 0, 0, width, height, background, insets, insets, 0, 0)).draw();
		}
	}
}
