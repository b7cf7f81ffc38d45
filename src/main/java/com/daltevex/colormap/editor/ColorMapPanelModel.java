package com.daltevex.colormap.editor;

import com.daltevex.colormap.MutableColorMap;
import com.daltevex.common.selection.SingleSelection;
import com.daltevex.format.CPFormat;

/**
 * What a colour map panel edits: the selected field and the three colour maps of each field.
 *
 * @param <T> the type of the fields
 */
public interface ColorMapPanelModel<T, Color> {

    /**
     * The field whose colour maps are edited.
     */
    SingleSelection<T> getColorSelection();

    MutableColorMap<Color> getCategoricalColorMap(T field);

    MutableColorMap<Color> getCustomColorMap(T field);

    MutableColorMap<Color> getPredefinedColorMap(T field);

    /**
     * The map in use for the field, one of the three above, as set through setCurrentColorMap.
     */
    MutableColorMap<Color> getCurrentColorMap(T field);

    void setCurrentColorMap(T field, MutableColorMap<Color> colorMap);

    CPFormat getFormat(T field);

    /**
     * May be null; the custom editor then shows and takes thresholds as raw palette fractions.
     */
    Number getNumericMin(T field);

    Number getNumericMax(T field);

    /**
     * The type of the field's values.
     */
    Class getType(T field);
}
