/*
 * Makes a SwingX table paint with rendering hints taken from a HintsModel, applied again on every
 * paint call.
 */
package com.daltevex.util.swing.hints;

import com.daltevex.util.rendering.HintsModel;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTable;

public final class RenderingHintsTable extends JXTable {

    private final HintsModel renderingHints;

    public RenderingHintsTable(TableModel model, HintsModel renderingHints) {
        super(model);
        this.renderingHints = renderingHints;
    }

    @Override
    public final void paint(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        // setRenderingHints replaces all hints on this graphics. It runs before super.paint so
        // everything the table draws uses them.
        g2.setRenderingHints(renderingHints.getHints());

        super.paint(g2);
    }
}
