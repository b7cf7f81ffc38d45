/*
 * Presents a column property as a property of axis models. The column stays the stored value, and
 * reads, writes and change events are translated between columns and axis models through the root
 * axis group.
 */
package com.daltevex.trenddisplay.timeseriesplot;

import com.daltevex.common.properties.AbstractMutableProperty;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;

public class AxisModelProperty<Row, Column> extends AbstractMutableProperty<AxisModel<Row, Column>> {
    private final AxisGroupModel<Row, Column> rootGroup;
    private final MutableProperty<Column> columnProperty;

    public AxisModelProperty(final AxisGroupModel<Row, Column> root, final MutableProperty<Column> column) {
        this.rootGroup = root;
        this.columnProperty = column;

        // Old and new columns are both looked up at event time, and a null column maps to a null
        // axis model.
        this.columnProperty.addPropertyListener((PropertyListener<Column>) event -> {
            final AxisModel<Row, Column> oldAxisModel = getAxisModel(event.getOldValue());
            final AxisModel<Row, Column> newAxisModel = getAxisModel(event.getNewValue());

            notifyPropertyChanged(new PropertyEvent<>(oldAxisModel, newAxisModel));
        });
    }

    /**
     * Only the axis model's column is stored, so listeners hear of the change through the column
     * listener above; a null axis model clears the column.
     */
    @Override
    public void setValue(final AxisModel<Row, Column> axisModel) {
        ((MutableProperty) this.columnProperty).setValue(axisModel != null ? axisModel.getColumn() : null);
    }

    @Override
    public AxisModel<Row, Column> getValue() {
        return getAxisModel(this.columnProperty.getValue());
    }

    public AxisModel<Row, Column> getAxisModel(final Column column) {
        if (column != null) {
            // The column is cast to String for the lookup, so Column must be a String at run time
            // or this throws ClassCastException.
            return ((AxisGroupModel) this.rootGroup).getAxisModel((String) column);
        } else {
            return null;
        }
    }
}
