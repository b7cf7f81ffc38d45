package com.daltevex.application.info.scope.v3.plot;

import com.daltevex.application.info.scope.v3.ContentHost;
import com.daltevex.application.info.scope.v3.InfoScopePlugin;
import com.daltevex.application.info.view.InfoModel;
import com.daltevex.docking.DecoratedDockable;
import com.daltevex.docking.DockPosition;
import com.daltevex.docking.Dockable;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYDataset;

/**
 * PlotPlugin.java
 * <p/>
 * Creates a scatter plot
 */
public class PlotPlugin extends InfoScopePlugin {

    private ContentHost context;

    private InfoModel datasetModel;

    /**
     * Must run before createDockable, which reads the theme through the context.
     */
    public void init(ContentHost context) {
        this.context = context;
        this.datasetModel = context.getPage();
    }

    /**
     * Creates a new dockable for this plug-in.
     *
     * @return the plug-in's dockable
     */
    public Dockable createDockable() {
        // The theme value is cast to String, so a theme entry of another type throws
        // ClassCastException here.
        String label = (String) this.context.getTheme().getValueOrDefault("header.plot.label", "Scatter Plot");
        return new DecoratedDockable(createComponent(), label, new ImageIcon(getClass().getResource("icon16x16.png")));
    }

    public int getAnchor() {
        return DockPosition.SECONDARY;
    }

    public boolean isEnabled() {
        return context.isReady();
    }

    /**
     * Creates a JComponent for this plug-in.
     *
     * @return the component
     */
    public JComponent createComponent() {
        // The chart always shows ScatterDataset; the page model stored by init is not used for it.
        JPanel demo1 = createDemoPanel();
        return demo1;
    }

    /**
     * Creates a sample chart.
     *
     * @param dataset the dataset.
     * @return the chart.
     */
    private static JFreeChart createChart(XYDataset dataset) {

        // create the chart...
        JFreeChart chart = ChartFactory.createScatterPlot(
                null,       // chart title
                "X",                      // x axis label
                "Y",                      // y axis label
                dataset,                  // data
                PlotOrientation.VERTICAL,
                false,                     // include legend
                false,                     // tooltips
                false                     // urls
        );

        // NOW DO SOME OPTIONAL CUSTOMISATION OF THE CHART...

        // get a reference to the plot for further customisation...
        XYPlot plot = (XYPlot) chart.getPlot();
        // Shown instead of an empty plot when the dataset has no items.
        plot.setNoDataMessage("NO DATA");
        // The cast relies on the scatter plot factory installing an XYLineAndShapeRenderer.
        XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) plot.getRenderer();
        // Only series 0 gets a black outline; further series use the renderer's default outline
        // paint.
        renderer.setSeriesOutlinePaint(0, Color.black);
        renderer.setUseOutlinePaint(true);
        NumberAxis domainAxis = (NumberAxis) plot.getDomainAxis();
        // Lets the x axis range fit the data instead of always stretching to include zero.
        domainAxis.setAutoRangeIncludesZero(false);

        // OPTIONAL CUSTOMISATION COMPLETED.

        return chart;

    }

    /**
     * Creates a panel holding the scatter plot chart.
     *
     * @return A panel.
     */
    public static JPanel createDemoPanel() {
        JFreeChart chart = createChart(new ScatterDataset());
        ChartPanel cp = new ChartPanel(chart);
        // Crosshair traces follow the mouse on both axes.
        cp.setVerticalAxisTrace(true);
        cp.setHorizontalAxisTrace(true);
        // With no popup menu, right-click offers no save or print actions.
        cp.setPopupMenu(null);
        cp.setDomainZoomable(true);
        cp.setRangeZoomable(true);
        return cp;
    }

}
