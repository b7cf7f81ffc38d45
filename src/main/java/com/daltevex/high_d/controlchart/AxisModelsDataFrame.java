/*
 * Presents one axis group as a numeric data frame: rows are the rows of the source frame, columns
 * are the group's axes other than the one selected as x, and each cell is that axis's value for
 * the row. Both indexes are built lazily and cached. A change to the axes, to their order,
 * visibility or membership, or to the x selection drops both caches and fires a change event. The
 * next index request then rebuilds them from the current state.
 */
package com.daltevex.high_d.controlchart;

import com.daltevex.high_d.axis.AxisListener;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.molap.dataframe.AbstractDataFrame;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DataFrameEvent;
import com.daltevex.molap.index.DefaultUniqueIndex;
import com.daltevex.molap.index.UniqueIndex;
import com.daltevex.molap.series.Series;
import com.daltevex.order.OrderEvent;
import com.daltevex.order.OrderListener;
import com.daltevex.selection.SingleSelection;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;

import java.util.ArrayList;
import java.util.List;

public class AxisModelsDataFrame<R, C> extends AbstractDataFrame<R, AxisModel<R, C>, Number> {

    private final DataFrame<R, C, ?> dataFrame;
    private final AxisGroupModel<R, C> axisGroupModel;
    private final SingleSelection<AxisModel<R, C>> x;
    /**
     * Null means stale. Every listener sets both index fields to null, and getRowIndex or
     * getColumnIndex rebuilds them on the next call.
     */
    private UniqueIndex<R> rowIndex = null;
    private UniqueIndex<AxisModel<R, C>> columnIndex = null;

    public AxisModelsDataFrame(final DataFrame<R, C, ?> dataFrame, final AxisGroupModel<R, C> axisGroupModel, final SingleSelection<AxisModel<R, C>> x) {
        this.dataFrame = dataFrame;
        this.axisGroupModel = axisGroupModel;
        this.x = x;

        // Each listener below does the same two steps in the same order: clear both caches, then
        // notify. Because the caches are cleared first, anything reacting to the notification gets
        // indexes rebuilt from the new state when it asks for them.
        axisGroupModel.addAxisListener(new AxisListener() {
            @Override
            public void axisChanged() {
                AxisModelsDataFrame.this.rowIndex = null;
                AxisModelsDataFrame.this.columnIndex = null;
                notifyDataFrameChanged(new DataFrameEvent(null, null, true));
            }
        });
        axisGroupModel.getAxisOrder().addOrderListener(new OrderListener<AxisModel<R, C>>() {
            @Override
            public void orderChanged(OrderEvent<AxisModel<R, C>> event) {
                AxisModelsDataFrame.this.rowIndex = null;
                AxisModelsDataFrame.this.columnIndex = null;
                notifyDataFrameChanged(new DataFrameEvent(null, null, true));
            }

            @Override
            public void orderVisibility(OrderEvent<AxisModel<R, C>> event) {
                AxisModelsDataFrame.this.rowIndex = null;
                AxisModelsDataFrame.this.columnIndex = null;
                notifyDataFrameChanged(new DataFrameEvent(null, null, true));
            }

            @Override
            public void orderAdded(OrderEvent<AxisModel<R, C>> event) {
                AxisModelsDataFrame.this.rowIndex = null;
                AxisModelsDataFrame.this.columnIndex = null;
                notifyDataFrameChanged(new DataFrameEvent(null, null, true));
            }

            @Override
            public void orderRemoved(OrderEvent<AxisModel<R, C>> event) {
                AxisModelsDataFrame.this.rowIndex = null;
                AxisModelsDataFrame.this.columnIndex = null;
                notifyDataFrameChanged(new DataFrameEvent(null, null, true));
            }
        });
        x.addSingleSelectionListener(new SingleSelectionListener<AxisModel<R, C>>() {
            @Override
            public void selectionChanged(SingleSelectionEvent<AxisModel<R, C>> event) {
                AxisModelsDataFrame.this.rowIndex = null;
                AxisModelsDataFrame.this.columnIndex = null;
                notifyDataFrameChanged(new DataFrameEvent(null, null, true));
            }
        });
    }

    public Class getRowClass(R row) {
        return Number.class;
    }

    @Override
    public Class getColumnClass(AxisModel<R, C> column) {
        return Number.class;
    }

    @Override
    public Number getValueAt(R row, AxisModel<R, C> column) {
        // Values are read through the axis model for the row, not from the source frame's cells
        // directly.
        return column.getValue(row);
    }

    public Series<AxisModel<R, C>, ?> getRow(R row) {
        return null;
    }

    @Override
    public UniqueIndex<R> getRowIndex() {
        if (rowIndex == null) {
            // Reuses the source frame's own index, fetched once per cache cycle. Only the
            // axis-group and x-selection listeners clear it; a change made only in the source
            // frame does not.
            rowIndex = dataFrame.getRowIndex();
        }
        return rowIndex;
    }

    @Override
    public UniqueIndex<AxisModel<R, C>> getColumnIndex() {
        if (columnIndex == null) {
            // All axes of the group except the one selected as x
            final List<AxisModel<R, C>> list = new ArrayList<AxisModel<R, C>>();
            for (AxisModel<R, C> rs : axisGroupModel.getAxisOrder()) {
                // Compared by identity. Example: axis order A, B, C with B selected as x gives
                // columns A, C. With nothing selected, every non-null axis stays.
                if (rs != x.getSelected()) {
                    list.add(rs);
                }
            }
            columnIndex = (UniqueIndex) new DefaultUniqueIndex(list, false);
        }
        return columnIndex;
    }

    @Override
    public DataFrame join(Series series, AxisModel[] axisModels) {
        return null;
    }
}
