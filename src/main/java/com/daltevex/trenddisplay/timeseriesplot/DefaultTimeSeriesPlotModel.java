/*
 * Plot model that links a time-series plot to the trend display logic. Data frames, the visual,
 * probing, selection, filter, coloring and the duration and event limits are read from the logic
 * on each call. It keeps four column properties, time, y, size and id, each exposed as a selection
 * of axis models through AxisModelProperty over one axis group. Listeners keep the cached time, y
 * and size axis models in step with their columns and fire a plot-changed event on every change,
 * as does any change in the master data frame. The constructor picks default axes, attaches the
 * listeners, and only then writes the defaults.
 */
package com.daltevex.trenddisplay.timeseriesplot;

import com.daltevex.coloring.MutableColoring;
import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.common.properties.EnumProperties;
import com.daltevex.common.properties.MutableProperties;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.implementation.PropertySingleSelection;
import com.daltevex.selection.Selection;
import com.daltevex.selection.SingleSelection;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.filter.Filter;
import com.daltevex.filter.MutableFilter;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.axis.group.DefaultAxisGroupModel;
import com.daltevex.molap.aggregates.cube.Group;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DataFrameEvent;
import com.daltevex.molap.dataframe.DataFrameListener;
import com.daltevex.trenddisplay.TrendDisplayLogic;
import com.daltevex.visual.Visual;
import com.daltevex.visual.VisualObjects;

import java.util.ArrayList;
import java.util.List;

public class DefaultTimeSeriesPlotModel<Color, Row, Column> extends AbstractTimeSeriesPlotModel<Color, Row, Column> implements VisualObjects<Row> {

    public enum PropertyType {
        Time,
        Y,
        Size,
        Id,
    }


    /**
     * A property set keyed by PropertyType; each of the four column properties below is created in
     * it with a null column.
     */
    private MutableProperties<PropertyType> properties = (MutableProperties) new EnumProperties(PropertyType.class);

    private MutableProperty<Column> timeProperty = properties.createProperty(PropertyType.Time, null);
    private MutableProperty<Column> yProperty = properties.createProperty(PropertyType.Y, null);
    private MutableProperty<Column> sizeProperty = properties.createProperty(PropertyType.Size, null);
    private MutableProperty<Column> idProperty = properties.createProperty(PropertyType.Id, null);

    /**
     * The logic supplies the data frame and the settings, plus the visual whose probing, selection
     * and filter the axis group and getters share.
     */
    private final TrendDisplayLogic<Color, Row, Column, ?> logic;
    private final DataFrame<Row, Column, ?> dataFrame;
    /**
     * Set to null by the constructor and never reassigned, so getAnnotationDataFrame returns null.
     */
    private final DataFrame<?, Column, ?> annotationDataFrame;

    //----- Start Model ------------------------------------------------------
    private final MutableSingleSelection<AxisModel<Row, Column>> timeSelection;
    /**
     * Selections over axis models, each backed by the column property of the same name, so
     * selecting an axis model writes its column.
     */
    private final MutableSingleSelection<AxisModel<Row, Column>> ySelection;
    private final MutableSingleSelection<AxisModel<Row, Column>> sizeSelection;
    private final MutableSingleSelection<AxisModel<Row, Column>> idSelection;

    private final AxisGroupModel<Row, Column> axisGroupModel;

    /**
     * Cached axis models for the time, y and size columns, refreshed by the property listeners; id
     * has no cache.
     */
    private AxisModel<Row, Column> timeAxisModel;
    private AxisModel<Row, Column> yAxisModel;
    private AxisModel<Row, Column> sizeAxisModel;

    //----- End Model --------------------------------------------------------
    private List<DataFrame<Row, Column, ?>> dataFrames = new ArrayList<>();

    public DefaultTimeSeriesPlotModel(final CPFactory cpFactory, final ColorMapFactory<Color> colorMapFactory, final TrendDisplayLogic<Color, Row, Column, ?> logic) {


        this.logic = logic;

        // Time and id columns are shared with the settings
        properties.replaceProperty(PropertyType.Time, logic.getSettings().getTime());
        properties.replaceProperty(PropertyType.Id, logic.getSettings().getId());


        this.dataFrame = logic.getDataFrame();
        this.annotationDataFrame = null;

        // Axis group over the logic's data frame with no annotation frame, sharing the visual's
        // probing, selection and filter; the raw casts only bridge generic types.
        this.axisGroupModel = (AxisGroupModel) new DefaultAxisGroupModel(cpFactory, "Root", (DataFrame) dataFrame, (DataFrame) null, (SingleSelection) logic.getVisual().getProbing(), (Selection) logic.getVisual().getSelection(), (MutableFilter) logic.getVisual().getFilter());

        // Each selection reads and writes the axis model through the matching column property, so
        // a selection change and a column change are the same event.
        this.timeSelection = (MutableSingleSelection) new PropertySingleSelection(new AxisModelProperty<>(axisGroupModel, timeProperty));
        this.ySelection = (MutableSingleSelection) new PropertySingleSelection(new AxisModelProperty<>(axisGroupModel, yProperty));
        this.sizeSelection = (MutableSingleSelection) new PropertySingleSelection(new AxisModelProperty<>(axisGroupModel, sizeProperty));
        this.idSelection = (MutableSingleSelection) new PropertySingleSelection(new AxisModelProperty<>(axisGroupModel, idProperty));

        // Prefer the first two numerical axes for time and y
        for (final AxisModel<Row, Column> axisModel : axisGroupModel.getAxisOrder()) {
            final AxisModel<Row, Column> measure = axisModel;
            // With axes in order text, n1, n2, n3, time gets n1, y gets n2, and the loop stops
            // before n3.
            if (measure.isNumerical()) {
                if (timeAxisModel == null) {
                    timeAxisModel = measure;
                } else if (yAxisModel == null) {
                    yAxisModel = measure;
                    break;
                }
            }
        }

        // Otherwise fall back to non-numerical axes
        if (yAxisModel == null) {
            for (final AxisModel<Row, Column> axisModel : axisGroupModel.getAxisOrder()) {
                final AxisModel<Row, Column> measure = axisModel;
                if (measure.isNumerical()) {
                    continue;
                }

                if (timeAxisModel == null) {
                    timeAxisModel = measure;
                } else if (yAxisModel == null) {
                    yAxisModel = measure;
                    break;
                }
            }
        }

        // No size axis is picked by default, so the size column stays null until it is set from
        // outside.
        this.sizeAxisModel = null;

        // Any master data frame change fires a plot-changed event, whatever rows or columns it
        // touches.
        logic.getMasterDataFrame().addDataFrameListener(new DataFrameListener<Group, String>() {
            @Override
            public void dataFrameChanged(final DataFrameEvent<Group, String> event) {
                fireTimeSeriesPlotChanged();
            }
        });

        // The new column is resolved to its axis model by name before firing, so a plot reading
        // getTimeAxisModel on the event sees the new axis; the y and size listeners work the same
        // way.
        timeProperty.addPropertyListener(new PropertyListener<Column>() {
            @Override
            public void propertyChanged(final PropertyEvent<Column> event) {
                timeAxisModel = ((AxisGroupModel) axisGroupModel).getAxisModel((String) event.getNewValue());
                fireTimeSeriesPlotChanged();
            }
        });

        yProperty.addPropertyListener(new PropertyListener<Column>() {
            @Override
            public void propertyChanged(final PropertyEvent<Column> event) {
                yAxisModel = ((AxisGroupModel) axisGroupModel).getAxisModel((String) event.getNewValue());
                fireTimeSeriesPlotChanged();
            }
        });

        sizeProperty.addPropertyListener(new PropertyListener<Column>() {
            @Override
            public void propertyChanged(final PropertyEvent<Column> event) {
                sizeAxisModel = ((AxisGroupModel) axisGroupModel).getAxisModel((String) event.getNewValue());
                fireTimeSeriesPlotChanged();
            }
        });

        // Id has no cached axis model, so its listener only fires the change.
        idProperty.addPropertyListener(new PropertyListener<Column>() {
            @Override
            public void propertyChanged(final PropertyEvent<Column> event) {
                fireTimeSeriesPlotChanged();
            }
        });

        // Setting the chosen columns here also updates the selections, since those read through
        // the same properties. A time column the settings hold already (a saved document's) is kept.
        if (timeProperty.getValue() != null)
            timeAxisModel = ((AxisGroupModel) axisGroupModel).getAxisModel((String) timeProperty.getValue());
        else if (timeAxisModel != null)
            ((MutableProperty) timeProperty).setValue(timeAxisModel.getColumn());

        // The y listener is already attached, so a change event from this write refreshes
        // yAxisModel from the column and fires a plot change.
        if (yAxisModel != null)

            ((MutableProperty) yProperty).setValue(yAxisModel.getColumn());

        if (sizeAxisModel != null)
            ((MutableProperty) sizeProperty).setValue(sizeAxisModel.getColumn());

        // Without an id in the settings, the id defaults to the axis named "Name" when it exists.
        final AxisModel<Row, Column> nameAxisModel = ((AxisGroupModel) axisGroupModel).getAxisModel("Name");
        // An id already set, for example by the settings, is kept even when a Name axis exists.
        if (idProperty.getValue() == null)
            ((MutableProperty) idProperty).setValue(nameAxisModel != null ? nameAxisModel.getColumn() : null);

    }

    @Override
    public Visual<Color, Group, String> getMasterVisual() {
        return logic.getMasterVisual();
    }

    @Override
    public DataFrame<Group, String, Object> getMasterDataFrame() {
        return logic.getMasterDataFrame();
    }

    @Override
    public double getMaxDuration(final Column id) {
        return logic.getMaxDuration(id);
    }

    @Override
    public int getMaxEvents(final Column id) {
        return logic.getMaxEvents(id);
    }

    /**
     * Object count is the data frame's row count; getObject maps an index in that range to its row
     * key.
     */
    @Override
    public int getObjectCount() {
        return dataFrame.getRowCount();
    }

    @Override
    public Visual<Color, Row, Column> getVisual() {
        return logic.getVisual();
    }

    @Override
    public AxisGroupModel getAxisGroupModel() {
        return axisGroupModel;
    }

    /**
     * Probing, selection, filter, coloring and color mapping are fetched from the logic's visual
     * on each call rather than held here.
     */
    @Override
    public MutableSingleSelection<Row> getProbing() {
        return logic.getVisual().getProbing();
    }

    @Override
    public MutableSelection<Row> getSelection() {
        return logic.getVisual().getSelection();
    }

    @Override
    public Filter<Row> getFilter() {
        return (Filter) logic.getVisual().getFilter();
    }

    @Override
    public MutableColorMapping<Color, Row, Column> getColorMapping() {
        return logic.getVisual().getColorMapping();
    }

    @Override
    public MutableColoring<Color, Row> getColoring() {
        return logic.getVisual().getColoring();
    }

    @Override
    public Row getObject(int index) {
        return dataFrame.getRowKey(index);
    }

    /**
     * The four getters return the same selection objects built in the constructor, so listeners
     * added to them stay attached.
     */
    @Override
    public MutableSingleSelection<AxisModel<Row, Column>> getTime() {
        return timeSelection;
    }

    @Override
    public MutableSingleSelection<AxisModel<Row, Column>> getY() {
        return ySelection;
    }

    @Override
    public MutableSingleSelection<AxisModel<Row, Column>> getSize() {
        return sizeSelection;
    }

    @Override
    public MutableSingleSelection<AxisModel<Row, Column>> getId() {
        return idSelection;
    }

    @Override
    public DataFrame getDataFrame() {
        return dataFrame;
    }

    @Override
    public DataFrame getAnnotationDataFrame() {
        return annotationDataFrame;
    }

    /**
     * Cached models: each is null when no axis was picked for it, and the size model stays null
     * until a size column is set.
     */
    @Override
    public AxisModel<Row, Column> getTimeAxisModel() {
        return timeAxisModel;
    }

    @Override
    public AxisModel<Row, Column> getYAxisModel() {
        return yAxisModel;
    }

    @Override
    public AxisModel getSizeAxisModel() {
        return sizeAxisModel;
    }
}
