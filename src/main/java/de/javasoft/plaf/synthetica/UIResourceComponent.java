package de.javasoft.plaf.synthetica;

import javax.swing.plaf.UIResource;

/**
 * A UI resource for BackgroundComponent 
 *
 */
@SuppressWarnings("serial")
public final class UIResourceComponent extends BackgroundComponent implements UIResource {

	/**
	 * Creates UIResourceComponent
	 */
	public UIResourceComponent(String name) {
		// Marking it a UIResource lets Swing tell it apart from components the application
		// installed, so a look-and-feel change can replace it.
		super(name);
	}
}
