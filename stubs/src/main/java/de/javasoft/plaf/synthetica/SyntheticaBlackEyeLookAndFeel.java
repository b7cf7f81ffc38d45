/*
 * Stand-in for the Black Eye theme of the commercial Synthetica look and feel (de.javasoft, not
 * served on Maven Central): the Nimbus look of SyntheticaThemeLookAndFeel under the theme's name,
 * tinted dark grey.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Color;

public class SyntheticaBlackEyeLookAndFeel extends SyntheticaThemeLookAndFeel {

    public SyntheticaBlackEyeLookAndFeel() {
        super(new Color(0x808080));
    }
}
