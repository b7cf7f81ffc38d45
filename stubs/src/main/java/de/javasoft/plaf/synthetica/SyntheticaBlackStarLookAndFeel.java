/*
 * Stand-in for the Black Star theme of the commercial Synthetica look and feel (de.javasoft, not
 * served on Maven Central): the Nimbus look of SyntheticaThemeLookAndFeel under the theme's name,
 * tinted dark warm grey.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Color;

public class SyntheticaBlackStarLookAndFeel extends SyntheticaThemeLookAndFeel {

    public SyntheticaBlackStarLookAndFeel() {
        super(new Color(0x887C70));
    }
}
