/*
 * Stand-in for the root pane painter of the commercial Synthetica look and feel (de.javasoft, not
 * served on Maven Central). Written from its caller, the root pane border: the border of a decorated
 * window is drawn as a frame in the root pane style's foreground colour.
 */
package de.javasoft.plaf.synthetica.painter;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.plaf.synth.ColorType;
import javax.swing.plaf.synth.SynthContext;

public class RootPanePainter {

    private static final RootPanePainter INSTANCE = new RootPanePainter();

    protected RootPanePainter() {
    }

    public static RootPanePainter getInstance() {
        return INSTANCE;
    }

    public void paintRootPaneBorder(SynthContext context, Graphics g, int x, int y, int w, int h) {
        Color c = context.getStyle().getColor(context, ColorType.FOREGROUND);
        g.setColor(c != null ? c : Color.GRAY);
        g.drawRect(x, y, w - 1, h - 1);
    }
}
