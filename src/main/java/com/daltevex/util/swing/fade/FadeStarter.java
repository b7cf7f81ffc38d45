/*
 * Fires once from FadeTimer and launches a FadeTicker on a 30 ms repeating Swing timer; cancel
 * stops that timer once the fade is done.
 */
package com.daltevex.util.swing.fade;

import com.daltevex.util.swing.AlphaComponent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Starts a repeating timer that fades the target component out.
 */
final class FadeStarter implements ActionListener {
    private Timer ticker;
    final long duration;
    final AlphaComponent target;

    FadeStarter(final long duration, final AlphaComponent target) {
        this.duration = duration;
        this.target = target;
    }

    public final void actionPerformed(final ActionEvent e) {
        ticker = new Timer(30, new FadeTicker(this));
        ticker.setRepeats(true);
        // Coalescing merges queued ticks when the event thread lags; each tick reads the clock, so
        // no progress is lost.
        ticker.setCoalesce(true);
        ticker.start();
    }

    public final void cancel() {
        ticker.setRepeats(false);
        ticker.stop();
    }
}
