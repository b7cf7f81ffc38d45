/*
 * Stand-in for the obfuscated arrow button painter "f" of the commercial Synthetica look and feel
 * (de.javasoft, not served on Maven Central), under the name its caller uses. Written from its caller,
 * the Synth range slider UI: the button background and its arrow are painted by the Synth painter of
 * the arrow button style of the context; a() and b() begin and end a button, which keeps no state.
 */
package de.javasoft.plaf.synthetica.a;

import java.awt.Graphics;

import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthPainter;

public final class f {

    private f() {
    }

    public static void a() {
    }

    public static void b() {
    }

    /** Paints the arrow button background. */
    public static void a(SynthContext context, Graphics g, int x, int y, int w, int h) {
        SynthPainter painter = context.getStyle().getPainter(context);
        if (painter != null) {
            painter.paintArrowButtonBackground(context, g, x, y, w, h);
        }
    }

    /** Paints the arrow in the direction (a SwingConstants compass value). */
    public static void a(SynthContext context, Graphics g, int x, int y, int w, int h, int direction) {
        SynthPainter painter = context.getStyle().getPainter(context);
        if (painter != null) {
            painter.paintArrowButtonForeground(context, g, x, y, w, h, direction);
        }
    }
}
