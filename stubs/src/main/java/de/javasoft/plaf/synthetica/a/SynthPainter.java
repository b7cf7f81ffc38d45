/*
 * Stand-in for the image painter base of the commercial Synthetica look and feel (de.javasoft, not
 * served on Maven Central). Written from its callers, the text component painters of this package:
 * the background or border of an appearance ("editorPane", "formattedTextField") is the image that
 * the style names under "Synthetica.<appearance>.background" or ".border" (with ".insets"), laid out
 * as the painter's image layout says; state variants add ".disabled", ".focused" or ".hover".
 */
package de.javasoft.plaf.synthetica.a;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.plaf.synth.SynthConstants;
import javax.swing.plaf.synth.SynthContext;

import de.javasoft.plaf.synthetica.StyleLookup;

public abstract class SynthPainter extends CachedPainter {

    protected SynthPainter() {
    }

    public ImageLayout getImageLayout(String appearance) {
        return ImageLayout.STRETCHED;
    }

    public void paintBackground(String appearance, SynthContext ctx, Graphics g, int x, int y, int w, int h) {
        paintImage(appearance, "background", ctx, g, x, y, w, h);
    }

    public void paintBorder(String appearance, SynthContext ctx, Graphics g, int x, int y, int w, int h) {
        paintImage(appearance, "border", ctx, g, x, y, w, h);
    }

    private void paintImage(String appearance, String part, SynthContext ctx, Graphics g, int x, int y, int w, int h) {
        JComponent c = ctx.getComponent();
        String base = "Synthetica." + appearance + "." + part;
        int state = ctx.getComponentState();
        String variant = (state & SynthConstants.DISABLED) != 0 ? ".disabled"
                : (state & SynthConstants.FOCUSED) != 0 ? ".focused"
                : (state & SynthConstants.MOUSE_OVER) != 0 ? ".hover" : "";
        String path = StyleLookup.getString(base + variant, c);
        if (path == null) {
            path = StyleLookup.getString(base, c);
        }
        if (path == null) {
            return;
        }
        Insets insets = StyleLookup.getInsets(base + ".insets", c);
        if (insets == null || getImageLayout(appearance) == ImageLayout.STRETCHED) {
            insets = new Insets(0, 0, 0, 0);
        }
        new TiledBackgroundPainter(g, x, y, w, h, path, insets, insets, 0, 0).paint();
    }
}
