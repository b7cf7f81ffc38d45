/*
 * Stand-in for the Blue Ice theme of the commercial Synthetica look and feel (de.javasoft, not
 * served on Maven Central): the Nimbus look of SyntheticaThemeLookAndFeel under the theme's name,
 * tinted ice blue.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Color;

public class SyntheticaBlueIceLookAndFeel extends SyntheticaThemeLookAndFeel {

    public SyntheticaBlueIceLookAndFeel() {
        super(new Color(0xA0C8E8));
    }
}
