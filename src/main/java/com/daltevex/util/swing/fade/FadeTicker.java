/*
 * Drives one fade from full opacity to zero. Each tick derives opacity from elapsed wall-clock
 * time and applies it on the event thread. The first tick past the duration hides and detaches the
 * component and stops the timer.
 */
package com.daltevex.util.swing.fade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class FadeTicker implements ActionListener {
    private float fromOpacity;
    private float toOpacity;
    private long startTime;
    final FadeStarter controller;

    FadeTicker(final FadeStarter fadeTimer) {
        this.controller = fadeTimer;
        fromOpacity = 1f;
        toOpacity = 0f;
        startTime = System.currentTimeMillis();
    }

    public final void actionPerformed(final ActionEvent event) {
        final long current = System.currentTimeMillis();
        final long elapsedTime = current - startTime;
        final float diff = toOpacity - fromOpacity;
        // Example: with a 1000 ms duration, 250 ms elapsed gives 1 + (-1) * 250 / 1000 = 0.75; the
        // float division raises no error if the duration is zero.
        final float opacity = fromOpacity + diff * elapsedTime / controller.duration;
        if (elapsedTime < controller.duration) {
            // Update opacity
            final Runnable r = new OpacityUpdater(this, opacity);

            if (!SwingUtilities.isEventDispatchThread()) {
                SwingUtilities.invokeLater(r);
            } else {
                r.run();
            }
        } else {
            // Detach component and cancel timer.
            final Runnable r = new HideComponent(this);
            if (SwingUtilities.isEventDispatchThread()) {
                r.run();
            } else {
                SwingUtilities.invokeLater(r);
            }
            controller.cancel();
        }
    }
}
