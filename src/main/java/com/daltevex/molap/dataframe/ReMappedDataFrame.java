package com.daltevex.molap.dataframe;

import com.daltevex.molap.index.DefaultUniqueIndex;
import com.daltevex.molap.index.UniqueIndex;
import com.daltevex.molap.series.Series;

/**
 * Shows another data frame, which can be exchanged; with a row index, only those rows of it.
 * Listeners hear of the changes of the shown frame and of each exchange.
 */
public class ReMappedDataFrame<R, C, V> extends AbstractDataFrame<R, C, V> {

    private DataFrame<R, C, V> dataFrame;
    private final UniqueIndex<R> rowIndex;
    private final UniqueIndex<C> columnIndex;

    /**
     * Kept in a field so that the same instance can be removed when the frame is exchanged.
     */
    private final DataFrameListener<R, C> listener = new DataFrameListener<R, C>() {
        @Override
        public void dataFrameChanged(DataFrameEvent<R, C> event) {
            ReMappedDataFrame.this.dataFrameChanged(event);
        }
    };

    /**
     * Called when the shown frame changed; tells the listeners.
     */
    protected void dataFrameChanged(DataFrameEvent<R, C> event) {
        notifyDataFrameChanged(event);
    }

    public ReMappedDataFrame(DataFrame<R, C, V> dataFrame, UniqueIndex<R> rowIndex) {
        this(dataFrame, rowIndex, null);
    }

    /**
     * With a column index, only those columns of the shown frame, in its order.
     */
    protected ReMappedDataFrame(DataFrame<R, C, V> dataFrame, UniqueIndex<R> rowIndex, UniqueIndex<C> columnIndex) {
        // The indexes are set before the frame so that they are in place when the exchange is
        // announced.
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
        setDataFrame(dataFrame);
    }

    public DataFrame<R, C, V> getDataFrame() {
        return dataFrame;
    }

    public void setDataFrame(DataFrame<R, C, V> dataFrame) {
        // The old frame is unhooked first, so its later changes no longer reach these listeners.
        if (this.dataFrame != null) {
            this.dataFrame.removeDataFrameListener(listener);
        }
        this.dataFrame = dataFrame;
        if (dataFrame != null) {
            dataFrame.addWeakDataFrameListener(listener);
        }
        // Every exchange, also to or from null, is announced as a structure change of all rows and
        // columns.
        notifyDataFrameChanged(new DataFrameEvent<R, C>(null, null, true));
    }

    @Override
    public UniqueIndex<R> getRowIndex() {
        // An own index wins over the frame's. With no frame, the index is empty.
        return rowIndex != null ? rowIndex : dataFrame != null ? dataFrame.getRowIndex() : new DefaultUniqueIndex<R>();
    }

    @Override
    public UniqueIndex<C> getColumnIndex() {
        return columnIndex != null ? columnIndex : dataFrame != null ? dataFrame.getColumnIndex() : new DefaultUniqueIndex<C>();
    }

    @Override
    public V getValueAt(R row, C column) {
        // Unlike the indexes, lookups need a frame to be set; keys are passed to it unchanged.
        return dataFrame.getValueAt(row, column);
    }

    @Override
    public String getColumnName(C column) {
        return dataFrame.getColumnName(column);
    }

    @Override
    public Class<?> getColumnClass(C column) {
        return dataFrame.getColumnClass(column);
    }

    @Override
    public Class<?> getRowClass(R row) {
        return dataFrame.getRowClass(row);
    }

    @Override
    public Series<C, ?> getRow(R row) {
        return dataFrame.getRow(row);
    }
}
