/*
 * Stand-in for the Blue Moon theme of the commercial Synthetica look and feel (de.javasoft, not
 * served on Maven Central): the Nimbus look of SyntheticaThemeLookAndFeel under the theme's name,
 * tinted blue.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Color;

public class SyntheticaBlueMoonLookAndFeel extends SyntheticaThemeLookAndFeel {

    public SyntheticaBlueMoonLookAndFeel() {
        super(new Color(0x7896C8));
    }
}
