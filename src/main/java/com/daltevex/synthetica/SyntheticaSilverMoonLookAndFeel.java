/*
 * Synthetica look and feel that loads its styling from a classpath synth XML resource and reports
 * its own ID and display name.
 */
package com.daltevex.synthetica;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.text.ParseException;

public class SyntheticaSilverMoonLookAndFeel extends SyntheticaLookAndFeel {

    public SyntheticaSilverMoonLookAndFeel() throws ParseException {
        // The absolute path is resolved from the classpath root, and any ParseException from the
        // superclass goes to the caller.
        super("/com/daltevex/synthetica/silvermoon/synth.xml");
    }

    @Override
    public String getID() {
        return "DaltevexSilverMoonLookAndFeel";
    }

    @Override
    public String getName() {
        return "Acme SilverMoon Look and Feel";
    }

}
