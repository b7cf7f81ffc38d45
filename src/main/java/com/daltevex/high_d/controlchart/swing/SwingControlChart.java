package com.daltevex.high_d.controlchart.swing;

import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.high_d.controlchart.AbstractControlChart;
import com.daltevex.high_d.controlchart.ControlChartScatterPlotModel;
import com.daltevex.high_d.scatterplot.ScatterPlot;
import com.daltevex.high_d.scatterplot.ScatterPlotController;
import com.daltevex.high_d.scatterplot.ScatterPlotModel;
import com.daltevex.high_d.scatterplot.ScatterPlotView;
import com.daltevex.high_d.scatterplot.swing.SwingScatterPlotController;
import com.daltevex.high_d.scatterplot.swing.SwingScatterPlotView;
import com.daltevex.molap.dataframe.DataFrame;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;

/**
 * A Java Swing control chart: the T² statistic of each row drawn by a scatter plot view, so that
 * it also serves as a scatter plot (the panel with the variable selectors takes it as one).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SwingControlChart<Row, Column> extends AbstractControlChart<JComponent, Color, Font, Row, Column>
        implements ScatterPlot<JComponent, Color, Font, Row, Column> {

    /**
     * The view is built without a model; setModel hands it the model later.
     */
    public SwingControlChart() {
        view = createView();
        view.setLicenseModel(licenseModel);
        controller = createController(view);
    }

    public SwingControlChart(ControlChartScatterPlotModel<Color, Row, Column> model) {
        this();
        setModel(model);
    }

    public SwingControlChart(DataFrame dataFrame) {
        this();
        load(dataFrame);
    }

    /**
     * The scatter plot form of setModel takes only control chart models.
     */
    @Override
    public void setModel(ScatterPlotModel<Color, Row, Column> model) {
        setModel((ControlChartScatterPlotModel<Color, Row, Column>) model);
    }

    @Override
    protected ControlChartScatterPlotModel<Color, Row, Column> createModel(DataFrame dataFrame) {
        return new ControlChartScatterPlotModel((CPFactory) SwingFactory.getInstance(), (ColorMapFactory) SwingColorMapFactory.getInstance(), dataFrame);
    }

    @Override
    protected ScatterPlotView<JComponent, Color, Font, Row, Column> createView() {
        return new SwingScatterPlotView<Row, Column>();
    }

    @Override
    protected ScatterPlotController createController(ScatterPlotView view) {
        return new SwingScatterPlotController<Row, Column>(view);
    }

    @Override
    public JComponent getNativeComponent() {
        return view.getNativeComponent();
    }
}
