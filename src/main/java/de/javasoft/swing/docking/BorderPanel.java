package de.javasoft.swing.docking;

import java.awt.BorderLayout;
import java.awt.Container;

/**
 * Container used to add a NORTH, SOUTH, WEST and EAST docks and a CENTER
 * component.
 */
final class BorderPanel extends Container {

    /**
     * Constructor
     */
	public BorderPanel() {
		super();
		// placeEdge recognises an edge that already has a dock by this type.
		setLayout(new BorderLayout());
	}

}
