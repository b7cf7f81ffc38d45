/*
 * Stand-in for the Sky Metallic theme of the commercial Synthetica look and feel (de.javasoft, not
 * served on Maven Central): the Nimbus look of SyntheticaThemeLookAndFeel under the theme's name,
 * tinted sky blue.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Color;

public class SyntheticaSkyMetallicLookAndFeel extends SyntheticaThemeLookAndFeel {

    public SyntheticaSkyMetallicLookAndFeel() {
        super(new Color(0x88C0E0));
    }
}
