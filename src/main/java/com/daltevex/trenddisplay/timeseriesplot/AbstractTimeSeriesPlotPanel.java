/*
 * Lays out a time series plot. The axis plot panel fills the centre and a north control panel
 * holds a combo box for the Y selection. A south panel holds a combo box for the size selection on
 * the west and one for the time selection on the east. All three combo boxes list the same axis
 * models from the plot's axis group. The outer vertical panel is the root whose style class and
 * native component this panel exposes.
 */
package com.daltevex.trenddisplay.timeseriesplot;

import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.CPFillMiddlePanel;
import com.daltevex.crossplatform.CPVerticalFillMiddlePanel;
import com.daltevex.plot.AxisPlotPanel;

public class AbstractTimeSeriesPlotPanel<Component> implements TimeSeriesPlotPanel<Component> {

    private final CPVerticalFillMiddlePanel<Component> verticalPanel;
    /**
     * Kept in a field so setYPanelVisible can put the same panel back after removing it.
     */
    private CPFillMiddlePanel<Component> controlPanel;

    public AbstractTimeSeriesPlotPanel(CPFactory<Component, ?, ?, ?> factory, final AxisPlotPanel<Component> axisPlotPanel, final TimeSeriesPlot<Component, ?, ?, ?, ?> timeSeriesPlot) {
        verticalPanel = factory.createVerticalFillMiddlePanel();
        verticalPanel.setStyleClass("scatterPlotPanel");

        controlPanel = factory.createFillMiddlePanel();

        final MutableSingleSelection ySelection = timeSeriesPlot.getModel().getY();
        final Iterable yAxisModels = timeSeriesPlot.getModel().getAxisGroupModel().getAxisModels();
        controlPanel.setWest((CPComponent) factory.createComboBox(ySelection, yAxisModels));
        verticalPanel.setNorth(controlPanel);

        final CPFillMiddlePanel<Component> southPanel;
        southPanel =  factory.createFillMiddlePanel();

        final MutableSingleSelection timeSelection = timeSeriesPlot.getModel().getTime();
        final Iterable timeAxisModels = timeSeriesPlot.getModel().getAxisGroupModel().getAxisModels();
        // The west combo box is bound to the model's size selection, yet it lists the axis group's
        // models just as the Y and time boxes do.
        southPanel.setWest((CPComponent) factory.createComboBox(timeSeriesPlot.getModel().getSize(), timeSeriesPlot.getModel().getAxisGroupModel().getAxisModels()));
        southPanel.setEast((CPComponent) factory.createComboBox(timeSelection, timeAxisModels));

        verticalPanel.setSouth(southPanel);

        verticalPanel.setCenter(axisPlotPanel);
    }

    @Override
    public void setYPanelVisible(boolean visible) {
        // Hiding removes the north control panel. Passing true restores it.
        if (!visible) {
            verticalPanel.setNorth(null);
        } else {
            verticalPanel.setNorth(controlPanel);
        }
    }

    public void setStyleClass(String... styleClass) {
        verticalPanel.setStyleClass(styleClass);
    }

    public Component getNativeComponent() {
        return verticalPanel.getNativeComponent();
    }

}
