/*
 * Stand-in for the Standard theme of the commercial Synthetica look and feel (de.javasoft, not
 * served on Maven Central): the Nimbus look of SyntheticaThemeLookAndFeel under the theme's name,
 * tinted lavender.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Color;

public class SyntheticaStandardLookAndFeel extends SyntheticaThemeLookAndFeel {

    public SyntheticaStandardLookAndFeel() {
        super(new Color(0x9999CC));
    }
}
