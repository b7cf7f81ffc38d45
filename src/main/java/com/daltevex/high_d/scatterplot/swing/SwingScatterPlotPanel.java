/*
 * Lays out a scatter plot in a Swing panel. The plot's native component goes into an axis plot
 * panel built from the view's X and Y guides. That axis panel is wrapped by the shared scatter
 * plot panel logic, whose native component fills the center of this BorderLayout panel. Y strip
 * visibility and style classes are passed on to the wrapped panel.
 */
package com.daltevex.high_d.scatterplot.swing;

import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.high_d.scatterplot.AbstractScatterPlotPanel;
import com.daltevex.high_d.scatterplot.ScatterPlot;
import com.daltevex.high_d.scatterplot.ScatterPlotPanel;
import com.daltevex.plot.AxisPlotPanel;
import com.daltevex.plot.SwingAxisPlotPanel;
import com.daltevex.plot.guide.AbstractSwingGuide;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A scatter plot with its number guides, and the selectors of its X, Y and size variables around
 * it.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SwingScatterPlotPanel extends JPanel implements ScatterPlotPanel<JComponent> {

    private final ScatterPlot<JComponent, ?, ?, ?, ?> scatterPlot;

    private final AxisPlotPanel<JComponent> axisPlotPanel;

    private final AbstractScatterPlotPanel<JComponent> panel;

    public SwingScatterPlotPanel(ScatterPlot scatterPlot) {
        this.scatterPlot = scatterPlot;
        setLayout(new BorderLayout());

        // Both guides are linked back to the axis panel that holds them; the casts need the view's
        // guides to be Swing guides, or they throw a ClassCastException.
        axisPlotPanel = new SwingAxisPlotPanel(scatterPlot.getView().getXGuide(), scatterPlot.getView().getYGuide());
        ((AbstractSwingGuide) scatterPlot.getView().getXGuide()).setPanel(axisPlotPanel);
        ((AbstractSwingGuide) scatterPlot.getView().getYGuide()).setPanel(axisPlotPanel);
        axisPlotPanel.addComponent((JComponent) scatterPlot.getNativeComponent());

        panel = new AbstractScatterPlotPanel<JComponent>(SwingFactory.getInstance(), axisPlotPanel, scatterPlot);
        add(panel.getNativeComponent(), BorderLayout.CENTER);
    }

    public ScatterPlot<JComponent, ?, ?, ?, ?> getScatterPlot() {
        return scatterPlot;
    }

    @Override
    public void setYPanelVisible(boolean visible) {
        panel.setYPanelVisible(visible);
        // Revalidating lays this panel out again, since hiding or showing the strip changes the
        // space left for the plot.
        revalidate();
    }

    public void setStyleClass(String... styleClasses) {
        panel.setStyleClass(styleClasses);
    }

    @Override
    public JComponent getNativeComponent() {
        return this;
    }
}
