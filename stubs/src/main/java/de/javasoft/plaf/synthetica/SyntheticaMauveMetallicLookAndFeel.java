/*
 * Stand-in for the Mauve Metallic theme of the commercial Synthetica look and feel (de.javasoft,
 * not served on Maven Central): the Nimbus look of SyntheticaThemeLookAndFeel under the theme's
 * name, tinted mauve.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Color;

public class SyntheticaMauveMetallicLookAndFeel extends SyntheticaThemeLookAndFeel {

    public SyntheticaMauveMetallicLookAndFeel() {
        super(new Color(0xB496C8));
    }
}
