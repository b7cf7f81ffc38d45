package de.javasoft.plaf.synthetica;

import java.awt.BorderLayout;

import javax.swing.JComponent;

/**
 * A JComponent with a BorderLayout as layout
 *
 */
@SuppressWarnings("serial")
final class BorderLayoutPanel extends JComponent {

	/**
	 * Creates BorderLayoutPanel
	 */
	public BorderLayoutPanel() {
		super();
		// Children are placed by BorderLayout constraints like BorderLayout.CENTER.
		setLayout( new BorderLayout() );
	}
}
