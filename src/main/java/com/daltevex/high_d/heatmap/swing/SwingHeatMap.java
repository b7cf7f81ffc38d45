/*
 * Wires the base heat map to Swing: the constructor creates a layered-pane view and a controller
 * that does nothing, and the native component is that view. The view repaints when it is handed a
 * model but draws no data from it.
 */
package com.daltevex.high_d.heatmap.swing;

import com.daltevex.helper.LicensedLayeredPane;
import com.daltevex.high_d.heatmap.AbstractHeatMap;
import com.daltevex.high_d.heatmap.DefaultHeatMapModel;
import com.daltevex.high_d.heatmap.HeatMapModel;
import com.daltevex.high_d.heatmap.HeatMapView;
import com.daltevex.high_d.heatmap.HeatMapController;
import com.daltevex.molap.dataframe.DataFrame;

import java.awt.Color;

import javax.swing.JComponent;

/**
 * A Java Swing heat map component. Its model holds no data of its own yet, so the view shows an empty
 * panel (with the unregistered banner when no valid licence is set).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SwingHeatMap<Row, Column> extends AbstractHeatMap<JComponent, Color, Row, Column> {

    // The view is set before the controller is created, because createController is handed the
    // view field.
    public SwingHeatMap(HeatMapModel<Color, Row, Column> model) {
        super(model);
        setView(createView());
        setController(createController(view));
    }

    // The cast holds for the view the constructor creates; a different HeatMapView set later would
    // throw a ClassCastException here.
    public JComponent getNativeComponent() {
        return (View) view;
    }

    // The data frame is ignored, and every call gives a new empty model.
    @Override
    protected HeatMapModel<Color, Row, Column> createModel(DataFrame dataFrame) {
        return new DefaultHeatMapModel<Color, Row, Column>();
    }

    @Override
    protected HeatMapView<JComponent, Color, Row, Column> createView() {
        return new View();
    }

    @Override
    protected HeatMapController createController(HeatMapView view) {
        return new Controller();
    }

    private class View extends LicensedLayeredPane implements HeatMapView<JComponent, Color, Row, Column> {

        public void setModel(HeatMapModel<Color, Row, Column> model) {
            repaint();
        }
    }

    private static class Controller implements HeatMapController {

        public void setView(HeatMapView view) {
        }
    }
}
