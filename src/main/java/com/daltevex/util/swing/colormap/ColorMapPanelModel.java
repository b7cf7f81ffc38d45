/*
 * Supplies, for each field of type C, the data a color map panel reads: the selected field, three
 * color maps plus which one is current, and the field's type, format and numeric bounds.
 */
package com.daltevex.util.swing.colormap;

import com.daltevex.colormap.MutableColorMap;
import com.daltevex.selection.SingleSelection;

import java.text.Format;

public interface ColorMapPanelModel<C> {
    SingleSelection<C> getColorSelection();

    MutableColorMap getCategoricalColorMap(C field);

    MutableColorMap getCustomColorMap(C field);

    MutableColorMap getPredefinedColorMap(C field);

    Format getFormat(C field);

    Number getNumericMin(C field);

    Number getNumericMax(C field);

    MutableColorMap getCurrentColorMap(C field);
    
    void setCurrentColorMap(C field, MutableColorMap colorMap);

    Class getType(C field);
}
