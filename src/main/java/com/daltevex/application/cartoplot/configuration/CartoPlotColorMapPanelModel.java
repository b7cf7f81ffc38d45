package com.daltevex.application.cartoplot.configuration;

import com.daltevex.application.high_d.configuration.HighDColorMapPanelModel;
import com.daltevex.colormapping.MutableColorMapping;

/**
 * The colour map editor's model for CartoPlot: CartoPlot views run on a High-D factory with string
 * columns, so this is the High-D model over the view's colour mapping.
 */
public class CartoPlotColorMapPanelModel<Column, Component, Color, Font> extends HighDColorMapPanelModel<String> {

    /**
     * java.awt.Color is written in full because the class's type parameter Color hides the AWT
     * name.
     */
    public CartoPlotColorMapPanelModel(MutableColorMapping<java.awt.Color, ?, String> colorMapping) {
        super(colorMapping);
    }
}
