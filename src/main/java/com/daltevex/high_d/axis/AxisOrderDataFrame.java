/*
 * Shows the wrapped frame's rows under the columns of the axes in the order, in the order's
 * sequence. Any kind of order event drops the cached column index and notifies the frame's
 * listeners; getColumnIndex rebuilds the index lazily from the axes on the next request.
 */
package com.daltevex.high_d.axis;

import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DataFrameEvent;
import com.daltevex.molap.dataframe.ReMappedDataFrame;
import com.daltevex.molap.index.DefaultUniqueIndex;
import com.daltevex.molap.index.UniqueIndex;
import com.daltevex.order.MutableVisibleOrder;
import com.daltevex.order.OrderEvent;
import com.daltevex.order.OrderListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a data frame with the columns of the shown axes of an order, in that order.
 */
public class AxisOrderDataFrame<R, C, V> extends ReMappedDataFrame<R, C, V> {

    private final MutableVisibleOrder<? extends AxisModel> axisOrder;
    /**
     * Cached columns of the axes; null means it must be rebuilt from axisOrder.
     */
    private UniqueIndex<C> columnIndex;

    private final OrderListener orderListener = new OrderListener() {
        @Override
        public void orderChanged(OrderEvent event) {
            columnsChanged();
        }

        @Override
        public void orderVisibility(OrderEvent event) {
            columnsChanged();
        }

        @Override
        public void orderAdded(OrderEvent event) {
            columnsChanged();
        }

        @Override
        public void orderRemoved(OrderEvent event) {
            columnsChanged();
        }
    };

    @SuppressWarnings("unchecked")
    public AxisOrderDataFrame(DataFrame<R, C, V> dataFrame, MutableVisibleOrder<? extends AxisModel> axisOrder) {
        super(dataFrame, null);
        this.axisOrder = axisOrder;
        ((MutableVisibleOrder<AxisModel>) axisOrder).addOrderListener(orderListener);
    }

    private void columnsChanged() {
        // Cleared before listeners are told, so a listener asking for columns during the event
        // already gets the new order.
        columnIndex = null;
        notifyDataFrameChanged(new DataFrameEvent<R, C>(null, null, true));
    }

    @Override
    @SuppressWarnings("unchecked")
    public UniqueIndex<C> getColumnIndex() {
        if (columnIndex == null) {
            final List<C> columns = new ArrayList<>();
            // Each axis adds its column, in the order's iteration order.
            for (AxisModel axisModel : axisOrder) {
                columns.add((C) axisModel.getColumn());
            }
            columnIndex = new DefaultUniqueIndex<>(columns, false);
        }
        return columnIndex;
    }
}
