/*
 * Stand-in for the Simple 2D theme of the commercial Synthetica look and feel (de.javasoft, not
 * served on Maven Central): the Nimbus look of SyntheticaThemeLookAndFeel under the theme's name,
 * tinted grey.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Color;

public class SyntheticaSimple2DLookAndFeel extends SyntheticaThemeLookAndFeel {

    public SyntheticaSimple2DLookAndFeel() {
        super(new Color(0xA0A0A0));
    }
}
