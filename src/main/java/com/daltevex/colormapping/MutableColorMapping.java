package com.daltevex.colormapping;

import com.daltevex.colormap.MutableColorMap;
import com.daltevex.selection.MutableSingleSelection;

/**
 * Interface to access and modify color mapping.
 */
public interface MutableColorMapping<Color, E, Column> extends ColorMapping<Color, E, Column> {

    /**
     * Activates or deactivates this color mapping.
     *
     * @param active active state
     */
    void setActive(boolean active);

    /**
     * Sets the current color map for the given column.
     *
     * @param column column
     * @param colorMap color map
     */
    void setCurrentColorMap(Column column, MutableColorMap<Color> colorMap);
    
    /**
     * @return the color column selection.
     */
    MutableSingleSelection<Column> getColorSelection();

}
