/*
 * JPanel that copies the model's current hints onto the Graphics2D before painting itself,
 * painting its children and returning getGraphics, so everything drawn inside uses the chosen
 * hints. A RepaintRenderingHintsListener asks for a repaint within 500 ms of a hint change. The
 * one-argument constructor registers that listener with the model weakly. Without a model,
 * painting leaves the Graphics hints as they are.
 */
package com.daltevex.util.java2d;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;

import javax.swing.JPanel;

public class RenderingHintsPanel extends JPanel {
    private final RenderingHintsModel renderingHintsModel;
    /**
     * The model holds this listener only through a weak reference, so this field is what keeps it
     * reachable; dropping it would let it be collected and repaints on hint changes would stop.
     */
    private final RenderingHintsListener renderingHintsListener;

    public RenderingHintsPanel() {
        this.renderingHintsListener = new RepaintRenderingHintsListener(this, 500);
        this.renderingHintsModel = null;
    }

    public RenderingHintsPanel(RenderingHintsModel renderingHintsModel) {
        this.renderingHintsListener = new RepaintRenderingHintsListener(this, 500);
        this.renderingHintsModel = renderingHintsModel;
        renderingHintsModel.addWeakRenderingHintsListener(renderingHintsListener);
    }

    public RenderingHintsPanel(LayoutManager layout, RenderingHintsModel renderingHintsModel) {
        super(layout);
        this.renderingHintsListener = new RepaintRenderingHintsListener(this, 500);
        this.renderingHintsModel = renderingHintsModel;
    }

    protected void paintChildren(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        if (renderingHintsModel != null) {
            // Graphics2D.setRenderingHints replaces all current hints with the model's map rather
            // than merging them.
            g2.setRenderingHints(renderingHintsModel.getRenderingHints());
        }
        super.paintChildren(g2);
    }

    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        if (renderingHintsModel != null) {
            g2.setRenderingHints(renderingHintsModel.getRenderingHints());
        }
        super.paintComponent(g2);
    }

    public void paint(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        if (renderingHintsModel != null) {
            g2.setRenderingHints(renderingHintsModel.getRenderingHints());
        }
        super.paint(g2);
    }

    /**
     * Graphics taken outside painting also gets the model's hints, so direct drawing matches what
     * paint produces.
     */
    public Graphics getGraphics() {
        Graphics g = super.getGraphics();
        Graphics2D g2 = (Graphics2D) g;
        if (renderingHintsModel != null) {
            g2.setRenderingHints(renderingHintsModel.getRenderingHints());
        }
        return g;
    }

    public RenderingHintsModel getRenderingHintsModel() {
        return renderingHintsModel;
    }
}
