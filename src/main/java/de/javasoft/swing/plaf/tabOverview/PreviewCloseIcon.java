/*
 * Paints the cross on the close button of each tab preview panel with Java2D, in a 12 by 12 area
 * and with a 1.5-pixel stroke. TabButtonFactory.configurePreviewCloseButton installs it. Its style
 * key is not extended with any pane state.
 */
package de.javasoft.swing.plaf.tabOverview;

import de.javasoft.plaf.synthetica.SyntheticaStateSet;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.swing.PaintedIcon;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

import javax.swing.AbstractButton;
import javax.swing.UIManager;

/**
 * A preview close "x" icon drawn via java2d.
 */
final class PreviewCloseIcon extends PaintedIcon {

    private TabButtonFactory owner;

    PreviewCloseIcon(TabButtonFactory owner, AbstractButton button, String prefix, int w, int h) {
        super(button, prefix, 12, 12);
        this.owner = owner;
    }

    @Override
    public void paint(SyntheticaStateSet syntheticaState, Graphics2D g2) {
        Color c = UIManager.getColor("Label.foreground");
        // Disabled beats pressed, and pressed beats hover. With none of these set, the
        // Label.foreground colour from UIManager is used, and hover turns the cross red.
        if (syntheticaState.hasFlag(SyntheticaState.DISABLED)) {
            c = new Color(0xa0a0a0);
        } else if (syntheticaState.hasFlag(SyntheticaState.PRESSED)) {
            c = new Color(0x606060);
        } else if (syntheticaState.hasFlag(SyntheticaState.HOVER)) {
            c = new Color(0xe70000);
        }
        g2.setPaint(c);

        GeneralPath gp = new GeneralPath();
        gp.moveTo(2f, 2f);
        gp.lineTo(9f, 9f);
        gp.moveTo(9f, 2f);
        gp.lineTo(2f, 9f);
        g2.draw(gp);
    }

    @Override
    protected BasicStroke createStroke() {
        return new BasicStroke(1.5f);
    }
}
