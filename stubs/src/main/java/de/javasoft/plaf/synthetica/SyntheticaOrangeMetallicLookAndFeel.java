/*
 * Stand-in for the Orange Metallic theme of the commercial Synthetica look and feel (de.javasoft,
 * not served on Maven Central): the Nimbus look of SyntheticaThemeLookAndFeel under the theme's
 * name, tinted orange.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Color;

public class SyntheticaOrangeMetallicLookAndFeel extends SyntheticaThemeLookAndFeel {

    public SyntheticaOrangeMetallicLookAndFeel() {
        super(new Color(0xF0A050));
    }
}
