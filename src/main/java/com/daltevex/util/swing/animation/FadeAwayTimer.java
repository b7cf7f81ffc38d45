/*
 * One-shot Swing timer that fades a translucent component out and then removes it. After fadeDelay
 * milliseconds its listener starts a repeating 30 ms timer; each tick sets alpha on a straight
 * line from 1 to 0 over duration milliseconds, and once the duration has passed it hides the
 * component, detaches it from its parent and stops the fade timer.
 */
package com.daltevex.util.swing.animation;

import com.daltevex.util.swing.Translucent;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Fade away timer.
 */
public class FadeAwayTimer extends Timer {
    public FadeAwayTimer(int fadeDelay, final long duration, final Translucent panel) {
        super(fadeDelay, new ActionListener() {
            private Timer fade;
            public void actionPerformed(final ActionEvent e) {
                // Fade timer
                fade = new Timer(30, new ActionListener() {
                    float startAlpha = 1.0f;
                    float endAlpha = 0.0f;
                    // Taken when the fade timer is built, after the initial delay, so the fade is
                    // measured from then.
                    long startTime = System.currentTimeMillis();

                    public void actionPerformed(ActionEvent e) {
                        long nowTime = System.currentTimeMillis();
                        final long elapsedTime = nowTime - startTime;
                        // With duration 1000 and 250 ms elapsed, alpha is 1 + (0 - 1) * 250 / 1000
                        // = 0.75. The division is in float, so a zero duration throws nothing and
                        // the first tick goes straight to the done branch.
                        final float alpha = startAlpha + (endAlpha - startAlpha) * elapsedTime / duration;

                        if (elapsedTime < duration) {
                            // fade away
                            Runnable runnable = new Runnable() {
                                public void run() {
                                    if (panel != null) {
                                        panel.setAlpha(alpha);
                                    }
                                }
                            };
                            // Swing timers fire on the event dispatch thread, so this normally
                            // runs directly; invokeLater covers any other caller.
                            if (SwingUtilities.isEventDispatchThread()) {
                                runnable.run();
                            } else {
                                SwingUtilities.invokeLater(runnable);
                            }
                        } else {
                            // animation is done
                            Runnable runnable = new Runnable() {
                                public void run() {
                                    if (panel != null) {
                                        panel.getComponent().setVisible(false);
                                        Container parent = panel.getComponent().getParent();
                                        if (parent != null) {
                                            parent.remove(panel.getComponent());
                                        }
                                    }
                                }
                            };
                            if (SwingUtilities.isEventDispatchThread()) {
                                runnable.run();
                            } else {
                                SwingUtilities.invokeLater(runnable);
                            }
                            stopFadding();
                        }
                    }
                });
                fade.setRepeats(true);
                // Merges queued ticks when the event thread falls behind; alpha depends only on
                // elapsed time, so skipped ticks do not slow the fade.
                fade.setCoalesce(true);
                fade.start();
            }

            public void stopFadding() {
                fade.setRepeats(false);
                fade.stop();
            }
        });

        setRepeats(false);
    }
}
