/*
 * Describes what a plot view and its controller read from a plot's data: the rows, by index
 * through getObjectCount and getObject, and each row's geometry, plus the selection, the
 * single-row probe, the filter, coloring and color mapping, both axis models and the
 * georeferencing service. Change listeners are registered here as well.
 */
package com.daltevex.cartoplot;

import com.daltevex.cartoplot.axis.AxisModel;
import com.daltevex.cartoplot.georeferencing.GeoReferencingService;
import com.daltevex.coloring.MutableColoring;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.filter.Filter;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.visual.Visual;
import com.vividsolutions.jts.geom.Geometry;

public interface CartoPlotModel<Color, Row, Column> {

    MutableProperty<Boolean> getFillSelected();

    Visual<Color, Row, Column> getVisual();

    /**
     * The controller points the probe at the row closest to the cursor on move, entry and plain
     * drag, and clears it on exit and on rubber-band drag.
     */
    public MutableSingleSelection<Row> getProbing();

    public MutableSelection<Row> getSelection();

    public Filter<Row> getFilter();

    public MutableColorMapping<Color, Row, ?> getColorMapping();

    public MutableColoring<Color, Row> getColoring();

    public void setGeoReferencingService(final GeoReferencingService service);

    public int getObjectCount();

    public Row getObject(final int i);

    public AxisModel getXAxisModel();

    public AxisModel getYAxisModel();

    public DataFrame getDataFrame();

    GeoReferencingService getGeoReferencingService();

    boolean isPointGeometry();

    Geometry getGeometry(final Row object);

    void addCartoPlotListener(final CartoPlotListener listener);

    void removeCartoPlotListener(final CartoPlotListener listener);

}
