/*
 * Stand-in for the obfuscated scroll bar painter "E" of the commercial Synthetica look and feel
 * (de.javasoft, not served on Maven Central), under the name its caller uses. Written from its caller,
 * the Synth range slider UI: the thumb and the track are painted by the Synth painter of the scroll
 * bar style of the context; d() and e() end the track and the thumb painting, which keep no state.
 */
package de.javasoft.plaf.synthetica.a;

import java.awt.Graphics;

import javax.swing.JScrollBar;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthPainter;

public class E {

    private static final E INSTANCE = new E();

    public static E a() {
        return INSTANCE;
    }

    /** Paints the scroll bar thumb background of the context's component. */
    public void a(SynthContext context, Graphics g, int x, int y, int w, int h) {
        SynthPainter painter = context.getStyle().getPainter(context);
        if (painter != null) {
            int orientation = context.getComponent() instanceof JScrollBar
                    ? ((JScrollBar) context.getComponent()).getOrientation() : JScrollBar.HORIZONTAL;
            painter.paintScrollBarThumbBackground(context, g, x, y, w, h, orientation);
        }
    }

    /** Paints the scroll bar track background. */
    public static void a(SynthContext context, Graphics g, int x, int y, int w, int h, int orientation) {
        SynthPainter painter = context.getStyle().getPainter(context);
        if (painter != null) {
            painter.paintScrollBarTrackBackground(context, g, x, y, w, h, orientation);
        }
    }

    public static void d() {
    }

    public static void e() {
    }
}
