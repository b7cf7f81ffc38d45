package com.daltevex.util.swing.fade;

import com.daltevex.util.swing.AlphaComponent;

import javax.swing.Timer;

/**
 * One-shot timer that starts the fade after the delay has passed.
 */
public final class FadeTimer extends Timer {

    public FadeTimer(final int delay, final long fadeDuration, final AlphaComponent targetComponent)
    {
        // The fadeDuration argument is ignored; the fade always lasts 1000 ms.
        super(delay, new FadeStarter(1000L, targetComponent));
        setRepeats(false);
    }

}
