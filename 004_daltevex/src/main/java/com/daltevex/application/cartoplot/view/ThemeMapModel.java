package com.daltevex.application.cartoplot.view;

import com.daltevex.application.cartoplot.projection.Projection;
import com.daltevex.cartoplot.georeferencing.GeoReferencingService;
import com.daltevex.colormap.MutableColorMap;
import com.daltevex.data.table.Column;
import com.daltevex.data.table.Row;
import com.daltevex.filter.Filter;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.util.swing.colormap.ColorMapPanelModel;

import java.awt.Color;
import java.text.Format;

import javax.swing.table.TableModel;

/**
 * Model behind a theme map view: the table, the columns driving size, colour and height, their
 * bounds and colour maps, georeferencing and projection, and the shared probing, selection and
 * filter state.
 */
public interface ThemeMapModel extends ColorMapPanelModel<Column> {
    TableModel getTableModel();

    void setFlat(boolean flat);

    boolean isFlat();

    MutableSingleSelection<Column> getSizeSelection();

    /**
     * Size for a row, normally between 0 and 1. NaN means the row cannot be sized and should not
     * be drawn.
     */
    double getNormalizedSize(int rowIndex);

    MutableSingleSelection<Column> getHeightSelection();

    double getMinimumSize(Column column);

    double getMaximumSize(Column column);

    void setMinimumSize(Column column, double min);

    void setMaximumSize(Column column, double max);

    double getMinimumElevation(Column column);

    double getMaximumElevation(Column column);

    void setMinimumElevation(Column column, double min);

    void setMaximumElevation(Column column, double max);

    /**
     * Height for a row relative to the column maximum; NaN marks a missing or non-numeric value.
     */
    double getNormalizedHeight(int rowIndex);

    /**
     * May return null when the selected colour column has no current colour map.
     */
    Color getColor(int rowIndex);

    MutableSingleSelection<Column> getColorSelection();

    MutableColorMap getCategoricalColorMap(Column column);

    MutableColorMap getCustomColorMap(Column column);

    MutableColorMap getPredefinedColorMap(Column column);

    Format getFormat(Column column);

    Number getNumericMin(Column column);

    Number getNumericMax(Column column);

    MutableColorMap getCurrentColorMap(Column column);

    void setCurrentColorMap(Column column, MutableColorMap colorMap);

    Class getType(Column column);

    GeoReferencingService getGeoReferencingService();

    void setGeoReferencingService(GeoReferencingService geoReferencingService);

    Projection getProjection();

    void setProjection(Projection projection);

    MutableSingleSelection<Row> getProbing();

    MutableSelection<Row> getSelection();

    Filter<Row> getFilter();

    void addThemeMapListener(ThemeMapListener listener);

    void removeThemeMapListener(ThemeMapListener listener);


}
