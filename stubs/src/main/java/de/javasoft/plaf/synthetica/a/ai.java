/*
 * Stand-in for the obfuscated state key builder "ai" of the commercial Synthetica look and feel
 * (de.javasoft, not served on Maven Central), under the name its caller uses. Written from its
 * caller, ButtonStateIcon: a() gives the style key of a state, the prefix followed by ".selected"
 * for a selected state and by ".disabled", ".pressed" or ".hover" (in that precedence), then the
 * suffix; a plain state gives prefix and suffix alone.
 */
package de.javasoft.plaf.synthetica.a;

import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.SyntheticaStateSet;

public class ai {

    private final String prefix;
    private final SyntheticaStateSet state;
    private final String suffix;

    public ai(String prefix, SyntheticaStateSet state, String suffix) {
        this.prefix = prefix;
        this.state = state;
        this.suffix = suffix;
    }

    public String a() {
        StringBuilder key = new StringBuilder(prefix);
        if (state.hasFlag(SyntheticaState.SELECTED)) {
            key.append(".selected");
        }
        if (state.hasFlag(SyntheticaState.DISABLED)) {
            key.append(".disabled");
        } else if (state.hasFlag(SyntheticaState.PRESSED)) {
            key.append(".pressed");
        } else if (state.hasFlag(SyntheticaState.HOVER)) {
            key.append(".hover");
        }
        return key.append(suffix).toString();
    }
}
