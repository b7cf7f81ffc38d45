/*
 * Stand-in for the fade animation of the commercial Synthetica look and feel (de.javasoft, not served
 * on Maven Central). Written from its caller, FadeActionListener: a timer that steps the opacity of a
 * window in or out, and hides the popup at the end if asked to.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.Window;
import java.awt.event.ActionListener;

import javax.swing.Popup;
import javax.swing.Timer;

final class FadeAnimation extends Timer {

    float currentStep;
    final float totalSteps;
    Window target;
    final boolean fadeIn;
    final boolean hideOnComplete;
    final Popup popup;

    FadeAnimation(Window target, Popup popup, boolean fadeIn, boolean hideOnComplete, int steps, int delay) {
        super(delay, null);
        this.target = target;
        this.popup = popup;
        this.fadeIn = fadeIn;
        this.hideOnComplete = hideOnComplete;
        this.totalSteps = steps;
        addActionListener(new FadeActionListener());
    }

    /** Sets the opacity of the window where the screen supports translucent windows. */
    static void setAlpha(Window w, float alpha) {
        boolean decorated = w instanceof Frame && !((Frame) w).isUndecorated()
                || w instanceof Dialog && !((Dialog) w).isUndecorated();
        if (w != null && !decorated && w.getGraphicsConfiguration() != null
                && w.getGraphicsConfiguration().getDevice().isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.TRANSLUCENT)) {
            w.setOpacity(Math.max(0f, Math.min(1f, alpha)));
        }
    }

    static void resetTarget(FadeAnimation animation, Window w) {
        animation.target = w;
    }

    /** Replaces the listeners of the timer with the one given (none for null). */
    static void resetListener(FadeAnimation animation, ActionListener l) {
        for (ActionListener old : animation.getActionListeners()) {
            animation.removeActionListener(old);
        }
        if (l != null) {
            animation.addActionListener(l);
        }
    }
}
