/*
 * Stand-in for the Blue Light theme of the commercial Synthetica look and feel (de.javasoft, not
 * served on Maven Central): the Nimbus look of SyntheticaThemeLookAndFeel under the theme's name,
 * tinted light blue.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Color;

public class SyntheticaBlueLightLookAndFeel extends SyntheticaThemeLookAndFeel {

    public SyntheticaBlueLightLookAndFeel() {
        super(new Color(0x8CB4E6));
    }
}
