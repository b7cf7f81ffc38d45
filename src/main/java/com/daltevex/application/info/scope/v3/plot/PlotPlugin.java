/*
 * Docks a zoomable scatter chart into the chart area, shown only in advanced mode. init stores the
 * context; createComponent builds a new chart from a fresh random dataset on each call, styled by
 * createChart. The tab title is read from the data store with a fallback, and the icon loads from
 * a resource beside the class.
 */
package com.daltevex.application.info.scope.v3.plot;

import com.daltevex.application.info.model.ScopeContext;
import com.daltevex.application.info.scope.v3.InfoScopeDockPlugin;
import com.daltevex.application.info.scope.v3.InfoScopeContext;
import com.daltevex.docking.DecoratedDockable;
import com.daltevex.docking.DockAnchor;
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

public class PlotPlugin extends InfoScopeDockPlugin {

  private InfoScopeContext context;
  private ScopeContext datasetModel;

  @Override
  public void init(InfoScopeContext context) {
    this.context = context;
    datasetModel = context.getCurrentInfo();
  }

  @Override
  public Dockable createDockable() {
    String tabName = context.getDataStore().getProperty("header.plot.label", "Scatter Plot");
    return new DecoratedDockable(createComponent(), tabName, new ImageIcon(getClass().getResource("icon16x16.png")));
  }

  @Override
  public DockAnchor getAnchor() {
    return DockAnchor.CHART_AREA;
  }

  @Override
  public boolean isEnabled() {
    return context.isAdvanced();
  }

  public JComponent createComponent() {
    return createDemoPanel();
  }

  /**
   * Creates a sample chart.
   *
   * @param dataset  a dataset.
   * @return The chart.
   */
  private static JFreeChart createChart(XYDataset dataset) {
    // No title, legend, tooltips or URLs.
    JFreeChart chart = ChartFactory.createScatterPlot(
        null,
        "X", "Y",
        dataset,
        PlotOrientation.VERTICAL,
        false,
        false,
        false
    );
    // These casts rely on the scatter factory producing an XY plot, a line-and-shape renderer and
    // a numeric domain axis; other types would throw ClassCastException.
    XYPlot plot = (XYPlot) chart.getPlot();
    plot.setNoDataMessage("NO DATA");

    XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) plot.getRenderer();
    renderer.setSeriesOutlinePaint(0, Color.black);
    // The black outline set for series 0 is drawn only once outline paint is switched on.
    renderer.setUseOutlinePaint(true);

    NumberAxis domainAxis = (NumberAxis) plot.getDomainAxis();
    // The x axis fits the data rather than stretching to include zero.
    domainAxis.setAutoRangeIncludesZero(false);

    return chart;
  }

  /**
   * Creates a panel for the demo.
   *
   * @return A panel.
   */
  public static JPanel createDemoPanel() {
    JFreeChart chart = createChart(new RandomXYDataset());
    ChartPanel panel = new ChartPanel(chart);
    panel.setVerticalAxisTrace(true);
    panel.setHorizontalAxisTrace(true);
    // No context menu; mouse zooming stays enabled on both axes.
    panel.setPopupMenu(null);
    panel.setDomainZoomable(true);
    panel.setRangeZoomable(true);
    return panel;
  }

}
