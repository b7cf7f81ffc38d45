/*
 * Paints a MapPanel's layers onto its Graphics2D. It first applies the selection's rendering
 * hints, then holds the panel's lock while it walks the layer model's items in order. Each item
 * goes to a painter chosen for that layer. When the layer model has no bounds, nothing is painted.
 */
package com.daltevex.geo.map.plaf;

import com.daltevex.geo.map.LayerModel;
import com.daltevex.geo.map.LayerPainter;
import com.daltevex.geo.map.MapPanel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.plaf.PanelUI;

public class BasicMapUI extends PanelUI {

    public BasicMapUI() {
    }

    public void paint(Graphics g, JComponent c) {
        super.paint(g, c);

        final MapPanel mapPanel = (MapPanel) c;

        Graphics2D g2d = (Graphics2D) g;

        g2d.setRenderingHints(mapPanel.getSelection().getRenderingHints());

        if (mapPanel.getLayerModel().getBounds() != null) {

            g2d.setColor(Color.black);

            // Layers and painters are read under the panel's lock, so other code that changes them
            // while holding the same lock cannot interleave with a paint pass.
            synchronized (mapPanel.getLock()) {
                LayerModel layer;
                LayerPainter painter;

                // render layers in order of layer models
                for (Iterator iter = mapPanel.getLayerModel().getItems().iterator(); iter.hasNext();) {
                    layer = (LayerModel) iter.next();

                    // A layer with its own entry in the painter map uses that painter; any other
                    // layer falls back to the panel's default painter.
                    if (mapPanel.getLayerPainters().containsKey(layer)) {
                        painter = (LayerPainter) mapPanel.getLayerPainters().get(layer);
                    } else {
                        painter = mapPanel.getPainter();
                    }

                    painter.paint(g2d, mapPanel.getXAxis(), mapPanel.getYAxis(), layer);
                }
            }
        } else {
            // With null bounds nothing is drawn; only a line naming the layer model is written to
            // standard error.
            final String message = "Empty map " + mapPanel.getLayerModel();
            System.err.println(message);
        }
    }
}
