/*
 * A World Wind panel that shows a theme map model, with further layers, and can paint how long
 * each paint took.
 */
package com.daltevex.application.cartoplot.view;

import gov.nasa.worldwind.awt.WorldWindowGLJPanel;

import java.awt.Color;
import java.awt.Graphics;
import java.beans.PropertyChangeListener;

public abstract class ThemeMapView extends WorldWindowGLJPanel {
    private boolean _showTiming = true;

    public boolean isShowTiming() {
        return _showTiming;
    }

    public void setShowTiming(boolean showTiming) {
        this._showTiming = showTiming;
        repaint();
    }

    @Override
    public void paint(Graphics g) {
        // Times the whole superclass paint and writes the milliseconds in red 5 pixels from the
        // left and 25 above the bottom; shown by default.
        long current = System.currentTimeMillis();
        super.paint(g);

        if (isShowTiming()) {
            g.setColor(Color.red);
            String timing = System.currentTimeMillis() - current + " milliseconds";
            g.drawString(timing, 5, this.getSize().height - 25);
        }
    }

    public abstract void setModel(ThemeMapModel themeMapModel);

    /**
     * Draws a further theme map in its own layer above the main one.
     */
    public abstract void addLayer(ThemeMapModel themeMapModel);

    @Override
    public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
        // Listeners are registered only once the inherited world window is set; earlier calls are
        // dropped.
        if (wwd != null) {
            super.addPropertyChangeListener(listener);
        }
    }

}
