/*
 * Abstract Swing panel for a map that picks its look-and-feel delegate in updateUI and declares
 * the layer, axis, painter, zoom and shape operations a concrete map supplies.
 */
package com.daltevex.geo.map;

import com.app.ui.util.AppUtils;
import com.daltevex.geo.map.plaf.BasicMapUI;
import com.daltevex.geo.map.plaf.MapUI;
import com.daltevex.geo.map.plaf.SynthMapUI;
import com.daltevex.soom.lens.model.CoordinateAxisModel;
import com.daltevex.util.rendering.HintsModel;

import java.awt.Shape;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.plaf.PanelUI;

/**
 * A map panel.
 */

public abstract class MapPanel extends JPanel {


    /**
     * Resets the UI property to a value from the current look and feel.
     *
     * @see JComponent#updateUI
     */
    @Override
    public void updateUI() {
        // A delegate registered under the MapUI key wins; otherwise SynthMapUI is used under a
        // Synth look and feel and BasicMapUI under any other.
        if (UIManager.get(getUIClassID()) != null) {
            MapUI ui = (MapUI) UIManager.getUI(this);
            super.setUI(ui);
        } else if (AppUtils.isSynthLookAndFeel()) {
            setUI(new SynthMapUI());
        } else {
            setUI(new BasicMapUI());
        }
    }

    @Override
    public String getUIClassID() {
        // The key UIManager looks up for this component's delegate.
        return "MapUI";
    }
    public abstract void setLayerPainter(LayerModel n, LayerPainter painter);

    public abstract LayerPainter getPainter();

    public abstract void zoomAt(int x, int y);

    public abstract Shape getShape(Bounded n);

    public abstract BoundedLayer getLayerModel();

    public abstract HintsModel getSelection();

    public abstract CoordinateAxisModel getXAxis();

    public abstract CoordinateAxisModel getYAxis();

    public abstract Map getLayerPainters();

    public abstract Object getLock();

    @Override
    public PanelUI getUI() {
        // The delegate must be a MapUI for this cast to succeed.
        return (MapUI) ui;
    }

}
