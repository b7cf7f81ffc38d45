package com.daltevex.plot;

import com.daltevex.plot.guide.Guide;

import javax.swing.JComponent;

/**
 * Swing axis plot panel: the plot sits in the main area, framed by the x guide below and the y
 * guide on the left.
 */
public class SwingAxisPlotPanel extends SimpleAxisPlotPanel {

    /**
     * The types allow only guides whose component type is JComponent.
     */
    public SwingAxisPlotPanel(Guide<JComponent, ?, ?> xGuide, Guide<JComponent, ?, ?> yGuide) {
        super(xGuide, yGuide);
    }
}
