/*
 * Paints a plus sign for a tab button. The colour comes from TabButtonFactory.getIconColor, and
 * the stroke is 1.2 units wide. The style key also varies with the tabbed pane's tab placement and
 * orientation.
 */
package de.javasoft.swing.plaf.tabOverview;

import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.SyntheticaStateSet;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

import javax.swing.AbstractButton;
import javax.swing.plaf.synth.SynthContext;

/**
 * Paints a "+" icon
 */
final class PlusIcon extends de.javasoft.swing.PaintedIcon {

    private TabButtonFactory colorSource;
    private final de.javasoft.swing.JYTabbedPane tabbedPane;

    /* default */ PlusIcon(TabButtonFactory colorSource, AbstractButton component, String styleName, int width, int height, de.javasoft.swing.JYTabbedPane tabbedPane) {
        // The superclass always gets a 12 by 12 size here, so the drawing coordinates below stay
        // within that box.
        super(component, styleName, 12, 12);
        
        this.colorSource = colorSource;
        this.tabbedPane  = tabbedPane;
    }

    @Override
    public final void paint(SyntheticaStateSet states, Graphics2D g) {
        // HOVER is cleared before the colour lookup, so a hovered button gets the same icon colour
        // as an idle one.
        states.removeFlag(SyntheticaState.HOVER);
        g.setPaint(TabButtonFactory.getIconColor(this.colorSource, states));
        GeneralPath path;
        (path = new GeneralPath()).moveTo(5.5, 2.0);
        path.lineTo(5.5, 9.0);
        path.moveTo(2.0, 5.5);
        path.lineTo(9.0, 5.5);
        g.draw(path);
    }

    @Override
    protected final BasicStroke createStroke() {
        return new BasicStroke(1.2F);
    }

    @Override
    public final int computeStyleKey(SynthContext context, int defaultKey, int width, int height, String styleName) {
         // Mixes the placement and the orientation into the key with factor 31, so each
         // combination gets its own key; for example, a base key of 10 with TOP (1) in
         // right-to-left gives (10*31+1)*31+1 = 9642.
         return (super.computeStyleKey(context, defaultKey, width, height, styleName) * 31 + this.tabbedPane.getTabPlacement()) * 31 + (this.tabbedPane.getComponentOrientation().isLeftToRight()? 0 : 1);
    }
}
