/*
 * Stand-in for the Silver Moon theme of the commercial Synthetica look and feel (de.javasoft, not
 * served on Maven Central): the Nimbus look of SyntheticaThemeLookAndFeel under the theme's name,
 * tinted silver.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Color;

public class SyntheticaSilverMoonLookAndFeel extends SyntheticaThemeLookAndFeel {

    public SyntheticaSilverMoonLookAndFeel() {
        super(new Color(0xB4B4C0));
    }
}
