/*
 * Paints the small cross on a tab's close button with Java2D in a fixed 10 by 10 area, and makes
 * its style key track whether the tab is enabled. TabButtonFactory.configureCloseButton builds a
 * new one on each configuration pass and hands it the button, the pane and the tab. paint picks a
 * colour from the button's Synthetica state flags and strokes two diagonals.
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
import javax.swing.UIManager;
import javax.swing.plaf.synth.SynthContext;

/**
 * A close "x" icon drawn via java2d.
 */
final class CloseIcon extends PaintedIcon {

    private TabButtonFactory owner;

    private final JYTabbedPane tabbedPane;

    private final TabComponent tab;

    CloseIcon(TabButtonFactory owner, AbstractButton button, String prefix, int width, int height, JYTabbedPane tabbedPane, TabComponent tab) {
        super(button, prefix, 10, 10);
        this.owner = owner;
        this.tabbedPane = tabbedPane;
        this.tab = tab;
    }

    @Override
    public void paint(SyntheticaStateSet syntheticaState, Graphics2D g2) {
        Color defaultColor = UIManager.getColor("Label.foreground");
        Color c = defaultColor;
        // Disabled wins over pressed, and pressed over hover. With no flag set, the
        // Label.foreground colour from UIManager is kept, and hover turns the cross red.
        if (syntheticaState.hasFlag(SyntheticaState.DISABLED)) {
            c = new Color(0xa0a0a0);
        } else if (syntheticaState.hasFlag(SyntheticaState.PRESSED)) {
            c = new Color(0x606060);
        } else if (syntheticaState.hasFlag(SyntheticaState.HOVER)) {
            c = new Color(0xe70000);
        }
        g2.setPaint(c);

        GeneralPath gp = new GeneralPath();
        gp.moveTo(3f, 2f);
        gp.lineTo(8f, 7f);
        gp.moveTo(8f, 2f);
        gp.lineTo(3f, 7f);
        g2.draw(gp);
    }

    @Override
    public int computeStyleKey(SynthContext context, int width, int height, int state, String prefix) {
        // The tab's enabled flag is folded in as key*31 plus 0 or 1, so an enabled and a disabled
        // tab get distinct keys when all other inputs match. For a base key of 5 that is 155
        // versus 156.
        return super.computeStyleKey(context, width, height, state, prefix) * 31 + (tabbedPane.isEnabledAt(tab.getTabIndex()) ? 0 : 1);
    }

}
