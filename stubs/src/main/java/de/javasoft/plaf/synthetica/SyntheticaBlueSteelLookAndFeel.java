/*
 * Stand-in for the Blue Steel theme of the commercial Synthetica look and feel (de.javasoft, not
 * served on Maven Central): the Nimbus look of SyntheticaThemeLookAndFeel under the theme's name,
 * tinted steel blue.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Color;

public class SyntheticaBlueSteelLookAndFeel extends SyntheticaThemeLookAndFeel {

    public SyntheticaBlueSteelLookAndFeel() {
        super(new Color(0x8CA0B4));
    }
}
