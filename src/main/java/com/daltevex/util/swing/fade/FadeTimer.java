package com.daltevex.util.swing.fade;

import com.daltevex.util.swing.AlphaComponent;

import javax.swing.Timer;

/**
 * One-shot timer that starts the fade after the delay has passed.
 */
public final class FadeTimer extends Timer {

    public FadeTimer(final int delay, final long fadeDuration, final AlphaComponent targetComponent)
    {
        // The fade lasts for the given fadeDuration in ms.
        super(delay, new FadeStarter(fadeDuration, targetComponent));
        setRepeats(false);
    }

}
