/*
 * Stand-in for the Black Moon theme of the commercial Synthetica look and feel (de.javasoft, not
 * served on Maven Central): the Nimbus look of SyntheticaThemeLookAndFeel under the theme's name,
 * tinted dark blue-grey.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Color;

public class SyntheticaBlackMoonLookAndFeel extends SyntheticaThemeLookAndFeel {

    public SyntheticaBlackMoonLookAndFeel() {
        super(new Color(0x74808C));
    }
}
