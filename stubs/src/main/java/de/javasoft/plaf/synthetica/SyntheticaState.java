/*
 * Stand-in for the state flags of the commercial Synthetica look and feel (de.javasoft, not served on
 * Maven Central). Written from its callers: each state is one bit, combined in SyntheticaStateSet;
 * the bits match the javax.swing.plaf.synth.SynthConstants states where Synth has one.
 */
package de.javasoft.plaf.synthetica;

import javax.swing.plaf.synth.SynthConstants;

public enum SyntheticaState {
    UNDEFINED(0),
    ENABLED(SynthConstants.ENABLED),
    HOVER(SynthConstants.MOUSE_OVER),
    PRESSED(SynthConstants.PRESSED),
    DISABLED(SynthConstants.DISABLED),
    FOCUSED(SynthConstants.FOCUSED),
    SELECTED(SynthConstants.SELECTED),
    ACTIVE(2048);

    private final int flag;

    SyntheticaState(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
