/*
 * Paints a range slider view under a Synth look and feel. It first lays out the arrows and the
 * track. Then, only for an opaque view, it fills the background, either with a
 * SynthBackgroundPainter when a background value is found or with a solid color. That color comes
 * from the Synth style of a list region, with the view's own background color as the fallback.
 */
package com.daltevex.application.info.scope.v3.slider.plaf;

import com.daltevex.application.info.scope.v3.slider.RangeSliderView;
import com.daltevex.slider.plaf.synth.SynthBackgroundPainter;

import de.javasoft.plaf.synthetica.ak;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.plaf.synth.ColorType;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;
import javax.swing.plaf.synth.SynthStyle;

public class SynthSliderViewUI extends SliderViewUI {

    /**
     * Shared by all instances; the Synth style is looked up per component against this one region.
     */
    private static final Region listRegion = new ListRegion();

    @Override
    public void paint(Graphics g, JComponent c) {
        super.paint(g, c);
        RangeSliderView listComp = (RangeSliderView) c;
        Dimension dim = listComp.getSize();
        listComp.layoutArrows();
        listComp.layoutTrack();
        // A null result selects the solid-fill path below, and a view that is not opaque gets no
        // background at all.
        String background = ak.g("Synthetica.panel.background.image", listComp);
        if (listComp.isOpaque()) {
            if (background != null) {
                Insets bIns = ak.f("Synthetica.panel.background.image.insets", listComp);
                SynthBackgroundPainter bp = new SynthBackgroundPainter(g, 0, 0, dim.width, dim.height, background, bIns, bIns, 0, 0);
                bp.paint();
            } else {
                SynthStyle style = SynthLookAndFeel.getStyle(c, listRegion);
                SynthContext cont = new SynthContext(c, listRegion, style, 0x400);
                Color color = style.getColor(cont, ColorType.TEXT_BACKGROUND);
                // When the style has no text-background color, the view's own background color is
                // used instead.
                if (color != null) {
                    g.setColor(color);
                } else {
                    g.setColor(((RangeSliderView) c).getBackgroundColor().getColor());
                }
                g.fillRect(0, 0, dim.width, dim.height);
                g.fillRect(0, 0, dim.width, dim.height);
            }
        }
    }
}
