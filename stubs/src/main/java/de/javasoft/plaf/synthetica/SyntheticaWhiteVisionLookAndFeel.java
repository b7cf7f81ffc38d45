/*
 * Stand-in for the White Vision theme of the commercial Synthetica look and feel (de.javasoft, not
 * served on Maven Central): the Nimbus look of SyntheticaThemeLookAndFeel under the theme's name,
 * tinted pale grey.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Color;

public class SyntheticaWhiteVisionLookAndFeel extends SyntheticaThemeLookAndFeel {

    public SyntheticaWhiteVisionLookAndFeel() {
        super(new Color(0xD0D8E0));
    }
}
