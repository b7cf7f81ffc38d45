/*
 * Builds a Swing bar chart by handing the model to the base class and then creating its view, a
 * licensed layered pane, and a controller. Neither of them keeps the model: setting a model only
 * repaints the pane, and the controller ignores the view it is given.
 */
package com.daltevex.high_d.barchart.swing;

import com.daltevex.helper.LicensedLayeredPane;
import com.daltevex.high_d.barchart.AbstractBarChart;
import com.daltevex.high_d.barchart.DefaultBarChartModel;
import com.daltevex.high_d.barchart.BarChartModel;
import com.daltevex.high_d.barchart.BarChartView;
import com.daltevex.high_d.barchart.BarChartController;
import com.daltevex.molap.dataframe.DataFrame;

import java.awt.Color;

import javax.swing.JComponent;

/**
 * A Java Swing bar chart component. Its model holds no data of its own yet, so the view shows an empty
 * panel (with the unregistered banner when no valid licence is set).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SwingBarChart<Row, Column> extends AbstractBarChart<JComponent, Color, Row, Column> {

    public SwingBarChart(BarChartModel<Color, Row, Column> model) {
        super(model);
        // The view is set first, so that view holds it when it is handed to createController.
        setView(createView());
        setController(createController(view));
    }

    public JComponent getNativeComponent() {
        // The view this class creates is always a View, a LicensedLayeredPane, so the cast holds.
        return (View) view;
    }

    @Override
    protected BarChartModel<Color, Row, Column> createModel(DataFrame dataFrame) {
        // The data frame is ignored; the model is always a new, empty DefaultBarChartModel.
        return new DefaultBarChartModel<Color, Row, Column>();
    }

    @Override
    protected BarChartView<JComponent, Color, Row, Column> createView() {
        return new View();
    }

    @Override
    protected BarChartController createController(BarChartView view) {
        return new Controller();
    }

    private class View extends LicensedLayeredPane implements BarChartView<JComponent, Color, Row, Column> {

        public void setModel(BarChartModel<Color, Row, Column> model) {
            // The model is not stored; the pane is only repainted.
            repaint();
        }
    }

    private static class Controller implements BarChartController {

        /**
         * Left empty, so the controller keeps no view.
         */
        public void setView(BarChartView view) {
        }
    }
}
