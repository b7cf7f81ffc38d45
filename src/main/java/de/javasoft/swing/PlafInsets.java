package de.javasoft.swing;

import java.awt.Insets;

import javax.swing.plaf.UIResource;

/**
 * A variant of {@link BaseInsets} that is marked as an L&F ui resource.
 */
public final class PlafInsets extends BaseInsets implements UIResource {

	/**
	 * The UIResource marker lets a look-and-feel change replace these insets.
	 */
	public PlafInsets(Insets insets) {
		super(insets);
	}

}
