/*
 * Stand-in for the toggle button painter of the commercial Synthetica look and feel (de.javasoft, not
 * served on Maven Central). Written from its callers; paints as the button painter does, where the
 * selected state of the context shows as pressed.
 */
package de.javasoft.plaf.synthetica.painter;

import java.awt.Graphics;

import javax.swing.plaf.synth.SynthContext;

public class ToggleButtonPainter {

    private static final ToggleButtonPainter INSTANCE = new ToggleButtonPainter();

    protected ToggleButtonPainter() {
    }

    public static ToggleButtonPainter getInstance() {
        return INSTANCE;
    }

    public void paintToggleButtonBackground(SynthContext context, Graphics g, int x, int y, int w, int h) {
        ButtonPainter.paintBackground(context, g, x, y, w, h);
    }

    public void paintToggleButtonBorder(SynthContext context, Graphics g, int x, int y, int w, int h) {
        ButtonPainter.paintBorder(context, g, x, y, w, h);
    }
}
