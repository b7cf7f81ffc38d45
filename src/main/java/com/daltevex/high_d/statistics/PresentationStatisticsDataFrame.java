/*
 * Presents a StatisticsDataFrame as a table whose first column names each Stat row and whose other
 * columns follow the axis order. Changes are grouped by two restartable timers. Data events from
 * the source restart one timer, and axis order events restart the other. The structure timer also
 * clears the cached column index, so it is rebuilt on the next request.
 */
package com.daltevex.high_d.statistics;

import com.daltevex.crossplatform.CPFactory;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.statistics.StatisticsDataFrame.Stat;
import com.daltevex.molap.dataframe.AbstractDataFrame;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DataFrameEvent;
import com.daltevex.molap.dataframe.DataFrameListener;
import com.daltevex.molap.index.DefaultUniqueIndex;
import com.daltevex.molap.index.UniqueIndex;
import com.daltevex.molap.series.Series;
import com.daltevex.order.OrderEvent;
import com.daltevex.order.OrderListener;
import com.daltevex.timer.CPTimer;
import com.daltevex.timer.CPTimerListener;

import java.util.ArrayList;
import java.util.List;

public class PresentationStatisticsDataFrame<Row, C> extends AbstractDataFrame<Stat, C, Object> {

    private final StatisticsDataFrame<Row, C> dataFrame;
    private final AxisGroupModel<Row, C> axisGroupModel;

    /**
     * Caches the column keys, and is null until first requested or after a structure change.
     */
    private UniqueIndex<C> columnIndex = null;

    private final CPTimer structureChangedTimer;
    private final CPTimer dataChangedTimer;

    public PresentationStatisticsDataFrame(final CPFactory factory, final StatisticsDataFrame dataFrame, final AxisGroupModel<Row, C> axisGroupModel) {
        this.dataFrame = dataFrame;
        this.axisGroupModel = axisGroupModel;

        // Every restart pushes the trigger back by the 50 delay, so a burst of order events
        // produces a single structure notification.
        structureChangedTimer = factory.createTimer("StatisticsPresentation$Structure", 50, true, new CPTimerListener() {
            public void timerTriggered() {
                columnIndex = null;
                notifyDataFrameChanged(new DataFrameEvent(null, null, true));
            }
        });

        dataChangedTimer = factory.createTimer("StatisticsPresentation$Data", 50, true, new CPTimerListener() {
            public void timerTriggered() {
                notifyDataFrameChanged(new DataFrameEvent(null, null, false));
            }
        });

        // The listener is registered weakly, so the dataFrameListener field is what keeps it
        // reachable. Field initializers run before the constructor body, so the field is already
        // set here.
        dataFrame.addWeakDataFrameListener(dataFrameListener);
        axisGroupModel.getAxisOrder().addOrderListener(new OrderListener<AxisModel<Row, C>>() {
            public void orderChanged(OrderEvent<AxisModel<Row, C>> event) {
                scheduleTableStructureChanged();
            }

            public void orderVisibility(OrderEvent<AxisModel<Row, C>> event) {
                scheduleTableStructureChanged();
            }

            public void orderAdded(OrderEvent<AxisModel<Row, C>> event) {
                scheduleTableStructureChanged();
            }

            public void orderRemoved(OrderEvent<AxisModel<Row, C>> event) {
                scheduleTableStructureChanged();
            }
        });
    }

    final DataFrameListener dataFrameListener = new DataFrameListener() {
        public void dataFrameChanged(DataFrameEvent event) {
            scheduleTableDataChanged();
        }
    };

    private void scheduleTableStructureChanged() {
        structureChangedTimer.restart();
    }

    private void scheduleTableDataChanged() {
        dataChangedTimer.restart();
    }

    public String getColumnName(C column) {
        return dataFrame.getColumnName(column);
    }

    @SuppressWarnings({"RawUseOfParameterizedType"})
    public Class<?> getColumnClass(C columnIndex) {
        if (columnIndex != null) {
            return dataFrame.getColumnClass(columnIndex);
        } else {
            return String.class;
        }
    }

    public int getRowCount() {
        return dataFrame.getRowCount();
    }

    public int getColumnCount() {
        // One extra column for the Stat names, so three axes give four columns.
        return axisGroupModel.getAxisOrder().size() + 1;
    }

    public Object getValueAt(final Stat rowIndex, final C columnIndex) {
        // Address 0 is the first column, the name column from getColumnIndex. Every other address
        // reads the statistics frame directly.
        switch (getColumnAddress(columnIndex)) {

            case 0: // Name
                return rowIndex.toString();

            default:
                return dataFrame.getValueAt(rowIndex, columnIndex);
        }
    }

    public Class getRowClass(Stat key) {
        return Object.class;
    }

    public Series<C, ?> getRow(Stat key) {
        return null;
    }

    public UniqueIndex<Stat> getRowIndex() {
        // Rows are keyed by the Stat keys of the statistics frame, so row count and order follow
        // it.
        return dataFrame.getRowIndex();

    }

    public UniqueIndex<C> getColumnIndex() {
        // Rebuilds the cache from the axis order. For example, axes in the order c2, c1, c3 give
        // the keys null, c2, c1, c3.
        if (columnIndex == null) {
            List<C> list = new ArrayList<>();
            // null is the name column's key and always comes at position 0, which matches
            // getValueAt and getColumnClass.
            list.add(null);
            for (AxisModel<?, C> axisModel : axisGroupModel.getAxisOrder()) {
                list.add(axisModel.getColumn());
            }

            columnIndex = (UniqueIndex) new DefaultUniqueIndex(list.toArray());
        }

        return columnIndex;
    }

    @Override
    public DataFrame join(Series series, Object[] columns) {
        return null;
    }
}
