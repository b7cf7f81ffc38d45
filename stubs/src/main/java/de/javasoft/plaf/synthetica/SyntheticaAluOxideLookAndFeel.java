/*
 * Stand-in for the Alu Oxide theme of the commercial Synthetica look and feel (de.javasoft, not
 * served on Maven Central): the Nimbus look of SyntheticaThemeLookAndFeel under the theme's name,
 * tinted aluminium grey.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Color;

public class SyntheticaAluOxideLookAndFeel extends SyntheticaThemeLookAndFeel {

    public SyntheticaAluOxideLookAndFeel() {
        super(new Color(0xA8B0B8));
    }
}
