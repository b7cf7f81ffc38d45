/*
 * Adapts a mutable color mapping to the color map panel's model interface by passing each
 * per-column query and update straight to the wrapped mapping. It holds no state of its own beyond
 * that mapping reference, so the panel reads and writes whatever the mapping holds. Every method
 * takes the column key and hands it on unchanged.
 */
package com.daltevex.application.high_d.configuration;

import com.daltevex.colormap.MutableColorMap;
import com.daltevex.colormap.editor.ColorMapPanelModel;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.common.selection.SingleSelection;
import com.daltevex.format.CPFormat;

import java.awt.Color;

public class HighDColorMapPanelModel<Column> implements ColorMapPanelModel<Column, Color> {

    /**
     * The mapping's middle type parameter is left as a wildcard because only the color type and
     * the column key type are used here.
     */
    private final MutableColorMapping<Color, ?, Column> colormapping;

    public HighDColorMapPanelModel(MutableColorMapping<Color, ?, Column> colormapping) {
        this.colormapping = colormapping;
    }

    public SingleSelection<Column> getColorSelection() {
        // Unchecked cast: the mapping's selection is treated as a selection of this model's column
        // type, and the element type is not checked at this point.
        return (SingleSelection<Column>) colormapping.getColorSelection();

    }

    public MutableColorMap<Color> getCategoricalColorMap(Column column) {
        return colormapping.getCategoricalColorMap(column);
    }

    public MutableColorMap<Color> getCustomColorMap(Column column) {
        return colormapping.getCustomColorMap(column);
    }

    public MutableColorMap<Color> getPredefinedColorMap(Column column) {
        return colormapping.getPredefinedColorMap(column);
    }

    public CPFormat getFormat(Column column) {
        return colormapping.getFormat(column);
    }

    public Number getNumericMin(Column column) {
        return colormapping.getNumericMin(column);
    }

    public Number getNumericMax(Column column) {
        return colormapping.getNumericMax(column);
    }

    public MutableColorMap<Color> getCurrentColorMap(Column column) {
        return colormapping.getCurrentColorMap(column);
    }

    public void setCurrentColorMap(Column column, MutableColorMap<Color> colorMap) {
        colormapping.setCurrentColorMap(column, colorMap);
    }

    /**
     * Returns a raw Class taken from the mapping for the given column.
     */
    public Class getType(Column column) {
        return colormapping.getType(column);
    }

}
