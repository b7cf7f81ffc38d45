/*
 * Stand-in for the insets class of the commercial Synthetica Addons (de.javasoft, not served on
 * Maven Central). Written from its caller, PlafInsets: insets made as a copy of given insets.
 */
package de.javasoft.swing;

import java.awt.Insets;

public class BaseInsets extends Insets {

    public BaseInsets(Insets insets) {
        super(insets.top, insets.left, insets.bottom, insets.right);
    }
}
