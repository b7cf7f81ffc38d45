/*
 * Stand-in for the Green Dream theme of the commercial Synthetica look and feel (de.javasoft, not
 * served on Maven Central): the Nimbus look of SyntheticaThemeLookAndFeel under the theme's name,
 * tinted green.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Color;

public class SyntheticaGreenDreamLookAndFeel extends SyntheticaThemeLookAndFeel {

    public SyntheticaGreenDreamLookAndFeel() {
        super(new Color(0x8CC88C));
    }
}
