/*
 * Lightweight component that paints its content with hints from an optional model and repaints
 * itself when the model reports a change.
 */
package com.daltevex.util.swing;

import com.daltevex.util.java2d.RenderingHintsEvent;
import com.daltevex.util.java2d.RenderingHintsListener;
import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

public class MComponent extends JComponent {

    private RenderingHintsModel renderingHintsModel;

    private final RenderingHintsListener listener = new RenderingHintsListener() {
        public void renderingHintsChanged(RenderingHintsEvent event)
        {
            // Any change to the hints only schedules a repaint, and paint then picks up the new
            // hints.
            repaint();
        }
    };

    public MComponent(RenderingHintsModel renderingHintsModel) {
        this.renderingHintsModel = renderingHintsModel;
        if (renderingHintsModel != null) {
            // The field listener is held only weakly by the model, but stays reachable through
            // this component.
            renderingHintsModel.addWeakRenderingHintsListener(listener);
        }
    }

    @Override
    public void paint(Graphics g)
    {
        Graphics2D g2 = (Graphics2D) g;
        // With no model, the incoming graphics hints are used unchanged.
        if (renderingHintsModel != null) {
            g2.setRenderingHints(renderingHintsModel.getRenderingHints());
        }
        super.paint(g2);
    }

    public void setRenderingHintsModel(RenderingHintsModel renderingHintsModel)
    {
        // Replacing the model registers the listener on the new one, and a null model turns off
        // the hint override in paint.
        if (this.renderingHintsModel != renderingHintsModel) {
            this.renderingHintsModel = renderingHintsModel;
            if (renderingHintsModel != null) {
                renderingHintsModel.addWeakRenderingHintsListener(listener);
            }
        }
    }
}
