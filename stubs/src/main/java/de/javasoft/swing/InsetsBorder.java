/*
 * Stand-in for the insets border of the commercial Synthetica component library (de.javasoft, not
 * served on Maven Central). Written from its caller, the tab overview button factory: an empty border
 * made from an Insets value (the preview close button's padding).
 */
package de.javasoft.swing;

import java.awt.Insets;

import javax.swing.border.EmptyBorder;

public class InsetsBorder extends EmptyBorder {

    public InsetsBorder(Insets insets) {
        super(insets);
    }
}
