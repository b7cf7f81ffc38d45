package com.daltevex.trenddisplay.timeseriesplot.swing;

import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.trenddisplay.TrendDisplayLogic;
import com.daltevex.trenddisplay.timeseriesplot.AbstractTimeSeriesPlot;
import com.daltevex.trenddisplay.timeseriesplot.AbstractTimeSeriesPlotController;
import com.daltevex.trenddisplay.timeseriesplot.DefaultTimeSeriesPlotModel;
import com.daltevex.trenddisplay.timeseriesplot.TimeSeriesPlotController;
import com.daltevex.trenddisplay.timeseriesplot.TimeSeriesPlotModel;
import com.daltevex.trenddisplay.timeseriesplot.TimeSeriesPlotView;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;

/**
 * Swing time series plot over the series of a trend display logic: a Swing view, the shared
 * mouse and key controller, and the default model.
 */
public class SwingTimeSeriesPlot<Row, Column> extends AbstractTimeSeriesPlot<JComponent, Color, Font, Row, Column> {

    /**
     * Kept so createModel can tell the logic's own frame from another and copy its settings.
     */
    private final TrendDisplayLogic<Color, Row, Column, ?> logic;

    public SwingTimeSeriesPlot(TrendDisplayLogic<Color, Row, Column, ?> logic) {
        this.logic = logic;
        // The model comes first: a view given no model cannot lay out its ranges.
        load(logic.getDataFrame());
        setView(createView());
        // The controller is built around the view just set, so setView must come before it.
        setController(createController(getView()));
    }

    /**
     * The model reads the series of the logic when the frame is the logic's own; another frame
     * gets a logic of its own with the same settings.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected TimeSeriesPlotModel<Color, Row, Column> createModel(DataFrame dataFrame) {
        // Frames are compared by identity. An equal but distinct frame still gets a new logic.
        final TrendDisplayLogic modelLogic = dataFrame == logic.getDataFrame() ? logic
                : new TrendDisplayLogic(dataFrame, logic.getSettings(), SwingFactory.getInstance(), SwingColorMapFactory.getInstance());
        return new DefaultTimeSeriesPlotModel(SwingFactory.getInstance(), SwingColorMapFactory.getInstance(), modelLogic);
    }

    @Override
    protected TimeSeriesPlotView<JComponent, Color, Font, Row, Column> createView() {
        return new SwingTimeSeriesPlotView<Row, Column>();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected TimeSeriesPlotController createController(TimeSeriesPlotView view) {
        // An empty anonymous subclass, because the shared controller class is abstract.
        return new AbstractTimeSeriesPlotController<JComponent, Row, Column>(view) {
        };
    }

    @Override
    public JComponent getNativeComponent() {
        // Valid only once the constructor has set the view.
        return getView().getNativeComponent();
    }
}
