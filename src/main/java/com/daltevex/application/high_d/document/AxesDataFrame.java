package com.daltevex.application.high_d.document;

import com.daltevex.common.scale.Transform;
import com.daltevex.high_d.HighDFactory;
import com.daltevex.high_d.axis.AxisListener;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.molap.dataframe.AbstractMutableDataFrame;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DataFrameEvent;
import com.daltevex.molap.index.DefaultUniqueIndex;
import com.daltevex.molap.index.UniqueIndex;
import com.daltevex.molap.series.Series;
import com.daltevex.order.OrderEvent;
import com.daltevex.order.OrderListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Table with one row per axis of the main axis order, keyed by that axis's data column, and one
 * column per axis property. Reads and writes go through to the live axis models.
 */
public class AxesDataFrame<R, C> extends AbstractMutableDataFrame<C, AxesDataFrame.Column, Object> {

    private final HighDFactory<?, ?, ?, ?, R, C, ?> factory;


    /**
     * Returns the class of the column values.
     *
     * @param column the column key
     * @return the class of the column values
     */
    @Override
    public Class<?> getColumnClass(Column column) {
        // Maps the column's position to a value class, in the order of the enum constants.
        switch (getColumnIndex().getAddress(column)) {
            case 0:
                return Boolean.class;
            case 1:
                return Boolean.class;
            case 2:
                return Boolean.class;
            case 3:
                return String.class;
            case 4:
                return Double.class;
            case 5:
                return Double.class;
            case 6:
                return Double.class;
            case 7:
                return Double.class;
            case 8:
                return AxisModel.BinType.class;
            case 9:
                return Integer.class;
            case 10:
                return Transform.class;
            default:
                return null;
        }
    }

    /**
     * Row classes are not provided.
     *
     * @param o the row key
     * @return always null
     */
    public Class getRowClass(C o) {
        return null;
    }

    /**
     * Returns the row keys index.
     *
     * @return the row keys index
     */
    public UniqueIndex<C> getRowIndex() {
        return rowIndex;
    }

    /**
     * Returns the column keys index.
     *
     * @return the column keys index
     */
    public UniqueIndex<Column> getColumnIndex() {
        return columnIndex;
    }

    /**
     * Returns the value at the rowKey, columnKey pair.
     *
     * @param rowKey the row key
     * @param columnKey the column key
     * @return the cell value at the rowKey, columnKey pair.
     */
    @Override
    public Object getValueAt(C rowKey, Column columnKey) {
        // The row's position in the row index is used as the position in the main axis order. This
        // relies on both keeping the same order, which holds because the index is rebuilt whenever
        // the order changes.
        final AxisModel<R,C> axisModel = factory.getAxisHierarchy().getAxisGroupHierarchy().getRoot().getAxisOrder().getAll(getRowIndex().getAddress(rowKey));

        switch(columnKey) {
            case Categories:
                // Categories shows whether the column's axis is visible in the filters hierarchy,
                // and Visualizations whether it is visible in the main one. Each hierarchy has axis
                // models of its own, so the filters one is looked up by the column.
                return factory.getFiltersAxisHierarchy().getAxisGroupHierarchy().getRoot().getAxisOrder().isVisible(factory.getFiltersAxisHierarchy().getAxisModel(axisModel.getColumn()));
            case Visualizations:
                return factory.getAxisHierarchy().getAxisGroupHierarchy().getRoot().getAxisOrder().isVisible(axisModel);
            case Table:
                return true;
            case Variable:
                return axisModel.getName();
            case Minimum:
                // Numeric properties give null for non-numerical axes, so callers must accept
                // empty cells there.
                return axisModel.isNumerical() ? axisModel.getMinimum() : null;
            case Maximum:
                return axisModel.isNumerical() ? axisModel.getMaximum() : null;
            case Start:
                return axisModel.isNumerical() ? axisModel.getInterval().getStart() : null;
            case End:
                return axisModel.isNumerical() ? axisModel.getInterval().getEnd() : null;
            case BinType:
                return axisModel.isNumerical() ? axisModel.getBinType().getValue() : null;
            case BinCount:
                return axisModel.isNumerical() ? axisModel.getBinCount().getValue() : null;
            case ScaleTransform:
                return axisModel.isNumerical() ? axisModel.getScale().getValue() : null;
            default:
                return null;
        }
    }


    /**
     * The columns of the axes table.
     */
    public enum Column {
        Categories, Visualizations, Table, Variable, Minimum, Maximum, Start, End, BinType, BinCount, ScaleTransform;
    }


    /**
     * Any change to an axis is reported as a change to the whole frame, because the event names no
     * row or column.
     */
    final AxisListener axisListener = new AxisListener() {
        public void axisChanged() {
            notifyDataFrameChanged(new DataFrameEvent(null, null, true));
        }
    };

    /**
     * Any order event, whether move, visibility, add or remove, is also reported as a change to
     * the whole frame.
     */
    private final OrderListener<AxisModel<R, C>> orderListener = new OrderListener<AxisModel<R, C>>() {
        public void orderChanged(OrderEvent<AxisModel<R, C>> event) {
            rebuildRowIndex();
            notifyDataFrameChanged(new DataFrameEvent(null, null, true));
        }

        public void orderVisibility(OrderEvent<AxisModel<R, C>> event) {
            notifyDataFrameChanged(new DataFrameEvent(null, null, true));
        }

        public void orderAdded(OrderEvent<AxisModel<R, C>> event) {
            rebuildRowIndex();
            notifyDataFrameChanged(new DataFrameEvent(null, null, true));
        }

        public void orderRemoved(OrderEvent<AxisModel<R, C>> event) {
            rebuildRowIndex();
            notifyDataFrameChanged(new DataFrameEvent(null, null, true));
        }
    };

    private void rebuildRowIndex() {
        final List<C> columns = new ArrayList<>();
        for (AxisModel<R, C> axisModel : factory.getAxisHierarchy().getAxisGroupHierarchy().getRoot().getAxisOrder().iterableAll()) {
            columns.add(axisModel.getColumn());
        }
        this.rowIndex = new DefaultUniqueIndex<>(columns);
    }

    public AxesDataFrame(HighDFactory<?, ?, ?, ?, R, C, ?> factory) {
        this.factory = factory;

        // Listens to both the main and the filters hierarchies, because the two visibility columns
        // read from both of them.
        factory.getAxisHierarchy().getAxisGroupHierarchy().getRoot().addAxisListener(axisListener);
        factory.getAxisHierarchy().getAxisGroupHierarchy().getRoot().getAxisOrder().addOrderListener(orderListener);
        factory.getFiltersAxisHierarchy().getAxisGroupHierarchy().getRoot().addAxisListener(axisListener);
        factory.getFiltersAxisHierarchy().getAxisGroupHierarchy().getRoot().getAxisOrder().addOrderListener(orderListener);

        // Row keys are taken here, and taken again whenever the axis order is changed, added to or
        // removed from, so they follow the live count given by getRowCount.
        rebuildRowIndex();
    }

    private UniqueIndex<C> rowIndex;

    /**
     * Returns the number of rows.
     *
     * @return the number of rows
     */
    @Override
    public int getRowCount() {
        return factory.getAxisHierarchy().getAxisGroupHierarchy().getRoot().getAxisOrder().sizeAll();
    }

    private UniqueIndex<Column> columnIndex = new DefaultUniqueIndex<>(Column.values());

    /**
     * Returns the number of columns.
     *
     * @return the number of columns
     */
    public int getColumnCount() {
        // One column per enum constant.
        return Column.values().length;
    }

    /**
     * Checks if the cell at the rowIndex, columnIndex pair is editable.
     *
     * @param rowIndex    the row position
     * @param columnIndex the column position
     * @return true if the cell is editable
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Takes the row and column as positions, not keys. Columns 4 to 10 can be edited only for
        // numerical axes, and the two visibility columns can always be edited.
        final AxisModel axisModel = factory.getAxisHierarchy().getAxisGroupHierarchy().getRoot().getAxisOrder().getAll(rowIndex);

        switch (columnIndex) {
            case 0:
                return true;
            case 1:
                return true;
            case 2:
                return false;
            case 3:
                return false;
            case 4:
                return axisModel.isNumerical();
            case 5:
                return axisModel.isNumerical();
            case 6:
                return axisModel.isNumerical();
            case 7:
                return axisModel.isNumerical();
            case 8:
                return axisModel.isNumerical();
            case 9:
                return axisModel.isNumerical();
            case 10:
                return axisModel.isNumerical();
            default:
                return false;
        }
    }

    /**
     * Sets the cell value for the rowKey, columnKey pair.
     *
     * @param rowKey    the row key
     * @param columnKey the column key
     * @param o         the new value
     */
    @Override
    public void setValueAt(C rowKey, Column columnKey, Object o) {
        // Variable and Table have no case here, so writes to them are silently ignored. Numeric
        // cells take any Number and convert it: to double, or to int for BinCount.
        final AxisModel<R,C> axisModel = factory.getAxisHierarchy().getAxisGroupHierarchy().getRoot().getAxisOrder().getAll(getRowIndex().getAddress(rowKey));

        switch(columnKey) {
            case Categories:
                // A null value fails when it is unboxed, and a value of the wrong type throws
                // ClassCastException.
                factory.getFiltersAxisHierarchy().getAxisGroupHierarchy().getRoot().getAxisOrder().setVisible(factory.getFiltersAxisHierarchy().getAxisModel(axisModel.getColumn()), (Boolean)o);
                break;
            case Visualizations:
                factory.getAxisHierarchy().getAxisGroupHierarchy().getRoot().getAxisOrder().setVisible(axisModel, (Boolean)o);
                break;
            case Minimum:
                axisModel.setMinimum(((Number)o).doubleValue());
                break;
            case Maximum:
                axisModel.setMaximum(((Number)o).doubleValue());
                break;
            case Start:
                axisModel.getInterval().setStart(((Number)o).doubleValue());
                break;
            case End:
                axisModel.getInterval().setEnd(((Number)o).doubleValue());
                break;
            case BinType:
                axisModel.getBinType().setValue((AxisModel.BinType)o);
                break;
            case BinCount:
                axisModel.getBinCount().setValue(((Number)o).intValue());
                break;
            case ScaleTransform:
                axisModel.getScale().setValue((Transform)o);
                break;
        }
    }

    /**
     * Joining is not supported.
     *
     * @param series  the series to join
     * @param strings the columns to join on
     * @return always null
     */
    @Override
    public DataFrame join(Series series, Column[] strings) {
        return null;
    }

    /**
     * Rows are not provided as series.
     *
     * @param s the row key
     * @return always null
     */
    public Series<Column, ?> getRow(C s) {
        return null;
    }

    /**
     * Only logs the requested move. The axis order itself is not changed.
     */
    public void reorder(int fromIndex, int toIndex) {
        System.err.println("Reorder " + fromIndex + " -> " + toIndex);
    }
}
