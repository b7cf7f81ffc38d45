/*
 * Paints the tab overview symbol with Java2D in a 12 by 12 area: a filled disc under an arched
 * line drawn with a 1.2-pixel stroke. TabButtonFactory.configureTabOverviewButton installs it.
 * paint chooses black, mid grey or light grey from the state flags, and computeStyleKey adds the
 * pane's orientation as key*31 plus 0 or 1.
 */
package de.javasoft.swing.plaf.tabOverview;

import de.javasoft.plaf.synthetica.SyntheticaStateSet;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.swing.JYTabbedPane;
import de.javasoft.swing.PaintedIcon;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;

import javax.swing.AbstractButton;
import javax.swing.plaf.synth.SynthContext;

/**
 * A tab overview icon drawn via java2d.
 */
final class TabOverviewIcon
        extends PaintedIcon
{


    private TabButtonFactory owner;

    private final JYTabbedPane tabbedPane;

    /**
     * @param owner {@link TabButtonFactory} this overview icon belongs to.
     * @param prefix the prefix of the various style keys, e.g. {@code JYTabbedPane.tabOverviewButton.icon}
     */
    TabOverviewIcon(TabButtonFactory owner, AbstractButton button, String prefix, int width, int height, JYTabbedPane tabbedPane)
    {
        super(button, prefix, 12, 12);
        this.owner = owner;
        this.tabbedPane = tabbedPane;
    }

    @Override
    public void paint(SyntheticaStateSet syntheticaState, Graphics2D g2)
    {
        Color c = Color.BLACK;
        // Disabled is checked first and gives light grey. A button that is pressed and hovered
        // stays black; only hover without press turns it mid grey.
        if(syntheticaState.hasFlag(SyntheticaState.DISABLED)){
            c=new Color(0xaaaaaa);
        }else if(!syntheticaState.hasFlag(SyntheticaState.PRESSED) && syntheticaState.hasFlag(SyntheticaState.HOVER)){
            c=new Color(0x606060);
        }
        g2.setPaint(c);

        // The disc has diameter 4.5 and spans x 3.25 to 7.75 and y 3.75 to 8.25, so its centre is
        // at (5.5, 6).
        Shape shape = new GeneralPath(new Ellipse2D.Float(3.25f,3.75f,4.5f, 4.5f));
        g2.fill(shape);
        
        GeneralPath path = new GeneralPath();
        path.moveTo(0f, 2.5f);
        // The first control point repeats the start, and the second at (5.5, -1.5) pulls the line
        // upward between ends (0, 2.5) and (11, 2.5). Midway along the curve (t = 0.5) it reaches
        // about (3.44, 1.0), above the disc's top at y 3.75.
        path.curveTo(0d,2.5d,5.5d,-1.5d,11d,2.5d);
        g2.draw(path);
    }

    @Override
    protected BasicStroke createStroke()
    {
        return new BasicStroke(1.2f);
    }

    @Override
    public int computeStyleKey(SynthContext context, int width, int height, int state, String prefix)
    {
        return super.computeStyleKey(context, width, height, state, prefix) * 31 + (tabbedPane.getComponentOrientation().isLeftToRight() ? 0 : 1);
    }

}
