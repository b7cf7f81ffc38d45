/*
 * Holds a decoration name and stays non-opaque; painting runs between the BackgroundPainter.begin
 * and BackgroundPainter.end calls, so any painter work must sit inside that pair.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Graphics;

import javax.swing.JComponent;

import de.javasoft.plaf.synthetica.painter.BackgroundPainter;

/**
 * JComponent for painting window background/borders
 */
@SuppressWarnings("serial")
public class BackgroundComponent extends JComponent {

	/** direction decoration style type**/
	private String name;

	/**
	 * Creates BackgroundComponent
	 */
	public BackgroundComponent(String name){
		super();
		this.name = name;
		// Non-opaque, so Swing paints whatever lies beneath this component before painting it.
		setOpaque(false);
	}

	@Override
	protected void paintComponent(Graphics g) {
		getParent();
		BackgroundPainter.begin();
		getWidth();
		getHeight();
		BackgroundPainter.end();
	}
}
