/*
 * JXTable that applies the rendering hints supplied by a RenderingHintsModel each time it paints.
 */
package com.daltevex.util.swing.table;

import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTable;

public class MXTable extends JXTable {

    private final RenderingHintsModel renderingHintsModel;

    public MXTable(TableModel tableModel, RenderingHintsModel renderingHintsModel) {
        super(tableModel);
        this.renderingHintsModel = renderingHintsModel;
    }

    @Override
    public void paint(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        // setRenderingHints replaces every hint on this Graphics2D, and the model is read on each
        // paint, so hint changes apply at the next repaint.
        g2.setRenderingHints(renderingHintsModel.getRenderingHints());
        super.paint(g2);
    }
}
