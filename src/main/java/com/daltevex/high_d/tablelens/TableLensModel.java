package com.daltevex.high_d.tablelens;

import com.daltevex.coloring.MutableColoring;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.filter.MutableFilter;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.molap.index.UniqueIndex;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.Property;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.visual.Visual;

/**
 * Table lens model.
 *
 * @param <Color> the color type.
 * @param <Row> the row type.
 * @param <Column> the column type.
 */
public interface TableLensModel<Color, Row, Column> {
    /**
     * Key under which the show-filtered property is registered in the model's property set.
     */
    String PROPERTY_SHOW_FILTERED = "showFiltered";

    /**
     * Returns the visual parameters of this model.
     *
     * @return visual parameters.
     */
    Visual<Color, Row, Column> getVisual();

    /**
     * Returns current probing selection.
     *
     * @return current probing selection.
     */
    public MutableSingleSelection<Row> getProbing();

    /**
     * Returns current selection.
     *
     * @return current selection.
     */
    public MutableSelection<Row> getSelection();

    /**
     * Returns current filter.
     *
     * @return current filter.
     */
    public MutableFilter<Row> getFilter();

    /**
     * Returns current color map.
     *
     * @return current color map.
     */
    public MutableColorMapping<Color, Row, Column> getColorMapping();

    /**
     * Returns current coloring.
     *
     * @return current coloring.
     */
    public MutableColoring<Color, Row> getColoring();

    /**
     * Returns number of objects (rows).
     *
     * @return number of object.
     */
    public int getObjectCount();

    /**
     * Returns row object given the row index number.
     *
     * @param index the row index number.
     * @return row object.
     */
    public Row getObject(int index);

    /**
     * Returns row index number given the row object.
     *
     * @param row the row object.
     * @return row index number.
     */
    public int getIndex(Row row);

    /**
     * Returns sorted rows.
     *
     * @return  sorted rows.
     */
    public UniqueIndex<Row> getSortedRows();

    /**
     * Returns location of the specified axis.
     *
     * @param axisModel the axis model.
     * @return location of the axis.
     */
    Double getLocation(AxisModel axisModel);

    /**
     * Returns the number of axis.
     *
     * @return the number of axis.
     */
    int getAxisCount();

    /**
     * Returns selected axis.
     *
     * @return selected axis.
     */
    Iterable<AxisModel> getSelectedAxis();

    /**
     * Returns axis group model.
     *
     * @return axis group model.
     */
    public AxisGroupModel<Row, Column> getAxisGroupModel();

    /**
     * Sets order axis.
     *
     * @param axisModel the order axis model.
     */
    public void setOrder(AxisModel axisModel);

    /**
     * Sets location of the axis.
     *
     * @param axisModel the axis model.
     * @param location the location.
     */
    public void setLocation(AxisModel axisModel, double location);

    /**
     * Returns show filtered property.
     *
     * @return the show filtered property.
     */
    Property<Boolean> getShowFiltered();

    /**
     * Sets the show filtered property.
     *
     * @param showFiltered the show filtered property.
     */
    void setShowFiltered(MutableProperty<Boolean> showFiltered);

    /**
     * Adds a {@link TableLensListener}.
     *
     * @param listener the {@link TableLensListener}.
     */
    public void addTableLensListener(TableLensListener listener);

    /**
     * Removes a {@link TableLensListener}.
     *
     * @param listener the {@link TableLensListener}.
     */
    public void removeTableLensListener(TableLensListener listener);
}
