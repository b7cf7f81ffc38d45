package com.daltevex.application.info.scope.v3.parallel.plaf;

import com.daltevex.application.info.scope.v3.parallel.ParallelLineComponent;
import com.daltevex.slider.plaf.synth.SynthBackgroundPainter;

import de.javasoft.plaf.synthetica.ak;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.plaf.synth.ColorType;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthConstants;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;
import javax.swing.plaf.synth.SynthStyle;

/**
 * SynthParallelViewUI.java
 */
public class SynthParallelViewUI extends BasicParallelViewUI {

    /**
     * The Synth region whose style provides the background color
     */
    private final static Region listRegion = new IListRegion();

    /**
     * Called to configure the specified component appropriately for the look and feel.
     * This method is called when the <code>UI</code> for this component is set to
     * the current Look and Feel. Subclasses overriding this method should
     * make sure that all modifications are compatible with the current Look
     * and Feel.
     *
     * @param c the component where this UI delegate is being installed
     * @see #uninstallUI
     * @see JComponent#setUI
     */
    public void installUI(JComponent c) {
        super.installUI(c);
    }

    /**
     * Paints the specified component according to the Look and Feel.
     *
     * @param g     the <code>Graphics</code> object used for painting
     * @param c     the component being painted
     * @see #update(Graphics,JComponent)
     */
    public void paint(Graphics g, JComponent c) {
        super.paint(g, c);
        // Fill background
        ParallelLineComponent plc;
        plc = (ParallelLineComponent) c;
        Dimension size = plc.getSize();
        // Looked up before the opacity check, so it is fetched on every paint even when nothing is
        // filled.
        String backgroundUrl = ak.g("Synthetica.panel.background.image", plc);
        // A non-opaque component gets no background at all, leaving the parent to show through.
        if (plc.isOpaque()) {
            if (backgroundUrl != null) {
                // The same insets are passed as both source and destination insets, so the image
                // borders keep their size while the centre is stretched.
                Insets insets = ak.f("Synthetica.panel.background.image.insets", plc);
                (new SynthBackgroundPainter(g, 0, 0, size.width, size.height, backgroundUrl, insets, insets, 0, 0)).paint();
            } else {
                // With no background image, the color comes from the Synth style of the "ilist"
                // region, not the component's own region.
                SynthStyle synthStyle = SynthLookAndFeel.getStyle(c, listRegion);
                SynthContext context = new SynthContext(c, listRegion, synthStyle, SynthConstants.DEFAULT);
                Color color = synthStyle.getColor(context, ColorType.TEXT_BACKGROUND);
                // A style without a text background color falls back to the component's background
                // property.
                if (color != null) {
                    g.setColor(color);
                } else {
                    g.setColor(plc.getBackground());
                }
                g.fillRect(0, 0, size.width, size.height);
            }
        }
    }

}
