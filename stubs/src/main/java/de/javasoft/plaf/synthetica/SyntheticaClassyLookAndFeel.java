/*
 * Stand-in for the Classy theme of the commercial Synthetica look and feel (de.javasoft, not served
 * on Maven Central): the Nimbus look of SyntheticaThemeLookAndFeel under the theme's name, tinted
 * tan.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Color;

public class SyntheticaClassyLookAndFeel extends SyntheticaThemeLookAndFeel {

    public SyntheticaClassyLookAndFeel() {
        super(new Color(0xB4A078));
    }
}
