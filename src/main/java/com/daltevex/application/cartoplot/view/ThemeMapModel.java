/*
 * Describes what a theme map needs to draw a table on a globe: the rows as table model and data
 * frame, column choices for size, color and height, per-column bounds and color maps, and per-row
 * normalized values and colors. It also covers geo-referencing, projection, and listeners told of
 * every change. C is the column key type and R the row key type of the data frame.
 */
package com.daltevex.application.cartoplot.view;

import com.daltevex.application.cartoplot.projection.Projection;
import com.daltevex.cartoplot.georeferencing.GeoReferencingService;
import com.daltevex.colormap.MutableColorMap;
import com.daltevex.filter.Filter;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.util.swing.colormap.ColorMapPanelModel;

import java.awt.Color;
import java.text.Format;

import javax.swing.table.TableModel;

public interface ThemeMapModel<R, C> extends ColorMapPanelModel<C> {
    TableModel getTableModel();

    /**
     * The rows as a data frame; the table model presents the same rows and columns.
     */
    DataFrame<R, C, ?> getDataFrame();

    void setFlat(boolean flat);

    boolean isFlat();

    MutableSingleSelection<C> getSizeSelection();

    /**
     * ThemeMapLayer turns this per-row value into a circle diameter, and a NaN leaves a point row
     * undrawn.
     */
    double getNormalizedSize(int rowIndex);

    MutableSingleSelection<C> getHeightSelection();

    /**
     * Size and elevation bounds are kept per column key.
     */
    double getMinimumSize(C column);

    double getMaximumSize(C column);

    void setMinimumSize(C column, double min);

    void setMaximumSize(C column, double max);

    double getMinimumElevation(C column);

    double getMaximumElevation(C column);

    void setMinimumElevation(C column, double min);

    void setMaximumElevation(C column, double max);

    double getNormalizedHeight(int rowIndex);

    Color getColor(int rowIndex);

    MutableSingleSelection<C> getColorSelection();

    MutableColorMap getCategoricalColorMap(C column);

    MutableColorMap getCustomColorMap(C column);

    MutableColorMap getPredefinedColorMap(C column);

    Format getFormat(C column);

    Number getNumericMin(C column);

    Number getNumericMax(C column);

    /**
     * In DefaultThemeMapModel, getColor uses this map for the color column and returns null while
     * it is absent.
     */
    MutableColorMap getCurrentColorMap(C column);

    void setCurrentColorMap(C column, MutableColorMap colorMap);

    Class getType(C column);

    GeoReferencingService getGeoReferencingService();

    void setGeoReferencingService(GeoReferencingService geoReferencingService);

    Projection getProjection();

    void setProjection(Projection projection);

    /**
     * The probing and the selection the map shares with its document (of the selection API that
     * the document uses), and the filter.
     */
    Object getProbing();

    Object getSelection();

    Filter<R> getFilter();

    /**
     * Listeners are told that something changed, with no detail of what.
     */
    void addThemeMapListener(ThemeMapListener listener);

    void removeThemeMapListener(ThemeMapListener listener);


}
