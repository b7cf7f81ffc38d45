/*
 * Gives a time series plot its data and shared interaction state. It serves main, annotation and
 * master data frames, where the master frame and master visual are keyed by Group. Probing,
 * selection, filter, colour mapping and colouring all work over rows. The time, y, size and id
 * roles are each exposed as a mutable single selection of axis models, beside separate axis-model
 * getters. Rows can be read by index through getObjectCount and getObject. Per-column maxima of
 * duration and event count are available too. Listeners registered here receive
 * timeSeriesPlotChanged.
 */
package com.daltevex.trenddisplay.timeseriesplot;

import com.daltevex.coloring.MutableColoring;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.filter.Filter;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.molap.aggregates.cube.Group;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.visual.Visual;

public interface TimeSeriesPlotModel<Color, Row, Column> {

  public Visual<Color, Row, Column> getVisual();

  public AxisGroupModel getAxisGroupModel();

  public MutableSingleSelection<Row> getProbing();

  public MutableSelection<Row> getSelection();

  public Filter<Row> getFilter();

  public MutableColorMapping<Color, Row, Column> getColorMapping();

  public MutableColoring<Color, Row> getColoring();

  public Visual<Color, Group, String> getMasterVisual();

  public DataFrame<Group, String, Object> getMasterDataFrame();

  double getMaxDuration(Column column);

  int getMaxEvents(Column column);

  int getObjectCount();

  Row getObject(int i);

  public AxisModel getTimeAxisModel();

  public AxisModel getYAxisModel();

  public AxisModel getSizeAxisModel();

  public MutableSingleSelection<AxisModel<Row, Column>> getTime();

  public MutableSingleSelection<AxisModel<Row, Column>> getY();

  public MutableSingleSelection<AxisModel<Row, Column>> getSize();

  public MutableSingleSelection<AxisModel<Row, Column>> getId();

  public DataFrame getDataFrame();

  public DataFrame getAnnotationDataFrame();

  public void addTimeSeriesPlotListener(TimeSeriesPlotListener listener);

  public void removeTimeSeriesPlotListener(TimeSeriesPlotListener listener);


}
