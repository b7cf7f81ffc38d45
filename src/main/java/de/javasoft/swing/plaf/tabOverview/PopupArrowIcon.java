/*
 * Paints the double chevron of the tabs popup button with Java2D in a 12 by 12 area. The chevron
 * points right for left-to-right panes and left otherwise. TabButtonFactory.configurePopupButton
 * installs it. paint reads the pane's orientation on each call, and computeStyleKey adds that
 * orientation as key*31 plus 0 or 1, so the two drawings get different keys.
 */
package de.javasoft.swing.plaf.tabOverview;

import de.javasoft.plaf.synthetica.SyntheticaStateSet;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.swing.JYTabbedPane;
import de.javasoft.swing.PaintedIcon;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

import javax.swing.AbstractButton;
import javax.swing.plaf.synth.SynthContext;

/**
 * A popup icon like ">>" or "<<" drawn via java2d.
 */
final class PopupArrowIcon
        extends PaintedIcon
{

    private TabButtonFactory owner;

    private final JYTabbedPane tabbedPane;

    PopupArrowIcon(TabButtonFactory owner, AbstractButton button, String prefix, int width, int height, JYTabbedPane tabbedPane)
    {
        super(button, prefix, 12, 12);
        this.owner = owner;
        this.tabbedPane = tabbedPane;
    }

    @Override
    public void paint(SyntheticaStateSet syntheticaState, Graphics2D g2)
    {
        Color c = Color.BLACK;
        if(syntheticaState.hasFlag(SyntheticaState.DISABLED)){
            c=new Color(0xaaaaaa);
        }else if(!syntheticaState.hasFlag(SyntheticaState.PRESSED) && syntheticaState.hasFlag(SyntheticaState.HOVER)){
            c=new Color(0x606060);
        }
        g2.setPaint(c);

        final boolean leftToRight = tabbedPane.getComponentOrientation().isLeftToRight();
        GeneralPath gp = new GeneralPath();
        if (leftToRight) {
            gp.moveTo(0, 1f);
            gp.lineTo(3f, 3f);
            gp.lineTo(0, 5f);

            gp.moveTo(4f, 1f);
            gp.lineTo(7f, 3f);
            gp.lineTo(4f, 5f);
        } else {
            gp.moveTo(11, 1f);
            gp.lineTo(8f, 3f);
            gp.lineTo(11, 5f);

            gp.moveTo(7f, 1f);
            gp.lineTo(4f, 3f);
            gp.lineTo(7f, 5f);
        }
        g2.draw(gp);
    }

    @Override
    public int computeStyleKey(SynthContext context, int width, int height, int state, String prefix)
    {
        return super.computeStyleKey(context, width, height, state, prefix) * 31 + (tabbedPane.getComponentOrientation().isLeftToRight() ? 0 : 1);
    }

}
