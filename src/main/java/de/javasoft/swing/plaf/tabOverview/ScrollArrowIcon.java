/*
 * Fills a triangular arrow for the tab scroll buttons with Java2D in a 12 by 12 area. The
 * direction is not kept in a field: paint reads it from the style prefix that
 * TabButtonFactory.createScrollIcon builds. computeStyleKey mixes in the pane's tab placement and
 * orientation.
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
 * A filled scroll arrow icon (left, right, up or down) drawn via java2d.
 */
final class ScrollArrowIcon
        extends PaintedIcon
{
    private TabButtonFactory owner;

    private final JYTabbedPane tabbedPane;

    ScrollArrowIcon(TabButtonFactory owner, AbstractButton button, String prefix, int width, int height, JYTabbedPane tabbedPane)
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

        GeneralPath g = new GeneralPath();
        // The prefix needs at least four dot-separated parts: for
        // JYTabbedPane.scrollButton.icon.left, s[3] is left. A shorter prefix throws
        // ArrayIndexOutOfBoundsException. A fourth part other than left, right, up or down leaves
        // the path empty, so nothing is filled.
        String[] s = getPrefix().split("\\.");
        String direction = s[3];
        if (direction.equals("left")) {
            g.moveTo(9, 2);
            g.lineTo(2, 5.5f);
            g.lineTo(9, 9);
        } else if (direction.equals("right")) {
            g.moveTo(2, 2);
            g.lineTo(9, 5.5f);
            g.lineTo(2, 9);
        } else if (direction.equals("up")) {
            g.moveTo(2, 9);
            g.lineTo(5.5f, 2);
            g.lineTo(9, 9);
        } else if (direction.equals("down")) {
            g.moveTo(2, 2);
            g.lineTo(5.5f, 9);
            g.lineTo(9, 2);
        }
        g2.fill(g);
    }

    @Override
    public int computeStyleKey(SynthContext context, int width, int height, int state, String prefix)
    {
        // Two rounds of key*31 add first the placement, then 0 or 1 for orientation. For base key
        // 1, TOP (1) and left-to-right this gives (31+1)*31+0 = 992.
        return (super.computeStyleKey(context, width, height, state, prefix) * 31 + tabbedPane.getTabPlacement()) * 31 + (tabbedPane.getComponentOrientation().isLeftToRight() ? 0 : 1);
    }

}
