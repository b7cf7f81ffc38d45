/*
 * Builds a vertical layout with the axis plot panel in the middle, a Y-variable combo box on the
 * west of the top strip, and size and X-variable combo boxes on the west and east of the bottom
 * strip. Each combo box binds one of the model's single selections to the axis models of its axis
 * group as the choices. The constructor reads scatterPlot.getModel(), so the model must be set
 * first. The top strip is kept in a field so setYPanelVisible can remove it and put it back.
 */
package com.daltevex.high_d.scatterplot;

import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.CPFillMiddlePanel;
import com.daltevex.crossplatform.CPVerticalFillMiddlePanel;
import com.daltevex.plot.AxisPlotPanel;
import com.daltevex.selection.MutableSingleSelection;

/**
 * A panel placing combo boxes for the Y, X and size variables around an axis plot panel.
 *
 */
public class AbstractScatterPlotPanel<Component> implements ScatterPlotPanel<Component> {

    private final CPVerticalFillMiddlePanel<Component> nativeComponent;

    /**
     * Kept after construction so setYPanelVisible can reattach this same strip.
     */
    CPFillMiddlePanel<Component> north;

    public AbstractScatterPlotPanel(CPFactory<Component, ?, ?, ?> factory, AxisPlotPanel<Component> axisPlotPanel, ScatterPlot<Component, ?, ?, ?, ?> scatterPlot) {
        nativeComponent = factory.createVerticalFillMiddlePanel();
        nativeComponent.setStyleClass("scatterPlotPanel");

        north  = factory.createFillMiddlePanel();
        MutableSingleSelection yVariable  = scatterPlot.getModel().getY();
        Iterable yTreeMapFields = scatterPlot.getModel().getAxisGroupModel().getAxisModels();
        // The factory's combo box is cast to CPComponent so it can be placed in the strip.
        north.setWest((CPComponent) factory.createComboBox(yVariable, yTreeMapFields));
        nativeComponent.setNorth(north);

        CPFillMiddlePanel<Component> south = factory.createFillMiddlePanel();

        MutableSingleSelection xVariable  = scatterPlot.getModel().getX();
        // All three combo boxes offer the same axis models; only the selection they change
        // differs.
        Iterable xTreeMapFields = scatterPlot.getModel().getAxisGroupModel().getAxisModels();

        MutableSingleSelection sizeVariable  = scatterPlot.getModel().getSize();
        Iterable sizeTreeMapFields = scatterPlot.getModel().getAxisGroupModel().getAxisModels();
        south.setWest((CPComponent) factory.createComboBox(sizeVariable, sizeTreeMapFields));
        south.setEast((CPComponent) factory.createComboBox(xVariable, xTreeMapFields));

        nativeComponent.setSouth(south);
        // The axis plot takes the middle region, between the two strips.
        nativeComponent.setCenter(axisPlotPanel);
    }


    @Override
    public void setYPanelVisible(boolean b) {
        // Hiding only removes the top strip; passing true restores it.
        if (!b) {
            // Removing the top strip removes the Y-variable combo box with it.
            nativeComponent.setNorth(null);
        } else {
            nativeComponent.setNorth(north);
        }
    }

    public void setStyleClass(String ... styleClasses) {
        nativeComponent.setStyleClass(styleClasses);
    }

    @Override
    public Component getNativeComponent() {
        // Returns the platform widget of the outer vertical panel, which holds both strips and the
        // plot.
        return nativeComponent.getNativeComponent();
    }
}
