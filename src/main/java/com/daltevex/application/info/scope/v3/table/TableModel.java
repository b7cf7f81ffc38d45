/*
 * Presents a DataTable and a ColumnModel to Swing as a read-only table. The row count comes from
 * the data table, while columns, titles, types and cell values come from the column model. The
 * constructor subscribes to the data table (when it is a ListenableModel), the row filter, the
 * column model, the color scheme and the value model, and dispose unsubscribes from them. Row
 * changes are batched: scheduleRefresh widens a pending row range and restarts a single-shot
 * timer.
 */
package com.daltevex.application.info.scope.v3.table;

import com.daltevex.application.info.scope.v3.color.ColorScheme;
import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.application.info.scope.v3.value.ValueModel;
import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.data.DataTable;
import com.daltevex.data.ListenableModel;
import com.daltevex.data.column.ColumnValues;

import javax.swing.Timer;
import javax.swing.table.AbstractTableModel;

public class TableModel extends AbstractTableModel {

  /**
   * All columns
   */
  private ColumnModel columns;

  /**
   * All rows
   */
  private DataTable rows;

  private final RowFilter rowFilter;
  private final ColorScheme colorScheme;
  private final ValueModel valueModel;

  private final TableDataListener dataListener = new TableDataListener(this);
  private final FilterChangeListener filterListener = new FilterChangeListener(this);
  private final ModelRefreshListener columnListener = new ModelRefreshListener(this);
  private final ColorChangeHandler colorListener = new ColorChangeHandler(this);
  private final RowUpdateListener valueListener = new RowUpdateListener(this);

  public TableModel(DataTable rows, ColumnModel columns, ColorScheme colorScheme, SelectionModel selectionModel,
                    RowFilter rowFilter, ValueModel valueModel) {
    this.columns = columns;
    this.rows = rows;

    // Each restart pushes the firing back, so a burst of requests yields one action 500 ms after
    // the last one. With repeats off, the timer fires only once per restart.
    refreshTimer = new Timer(500, new PendingRowsFlusher(this));
    refreshTimer.setCoalesce(true);
    refreshTimer.setRepeats(false);

    // Every field is set before any listener is registered below.
    this.rowFilter = rowFilter;
    this.colorScheme = colorScheme;
    this.valueModel = valueModel;

    // Listen to new data
    if (rows instanceof ListenableModel) {
      ((ListenableModel)rows).addListener(dataListener);
    }
    // Listen to changes in the row visibility
    rowFilter.addListener(filterListener);
    // Listen to changes in the column model
    columns.addListener(columnListener);
    // Listen to changes in the colorScheme
    colorScheme.addListener(colorListener);
    // Listen to changes in the value model
    valueModel.addListener(valueListener);
  }

  /**
   * Cancels the pending refresh and takes the listeners off the shared models, which can outlive
   * this table model.
   */
  public void dispose() {
    // Stopping the timer first keeps a pending flush from running after the model is disposed.
    cancelRefresh();
    valueModel.removeListener(valueListener);
    colorScheme.removeListener(colorListener);
    columns.removeListener(columnListener);
    rowFilter.removeListener(filterListener);
    if (rows instanceof ListenableModel) {
      ((ListenableModel)rows).removeListener(dataListener);
    }
  }

  public int getRowCount() {
    return rows.getRowCount();
  }

  public int getColumnCount() {
    return columns.getColumnCount();
  }

  @Override
  public String getColumnName(int column) {
    return columns.columnTitle(column);
  }

  @Override
  public Class getColumnClass(int column) {
    // The column class is the type its ColumnValues reports, which JTable uses to choose a default
    // renderer.
    return columns.getColumnValues(column).getType();
  }

  @Override
  public boolean isCellEditable(int rowIndex, int columnIndex) {
    return false;
  }

  public Object getValueAt(int row, int column) {
    // Negative indices, and cells whose column has no value for the row, read as null.
    if (column < 0 || row < 0) {
      return null;
    }

    final ColumnValues v = columns.getColumnValues(column);
    Object valueAt;
    if (v.hasValue(row)) {
      valueAt = v.getValueAt(row);
    } else {
      valueAt = null;
    }
    return valueAt;
  }

  @Override
  public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    throw new UnsupportedOperationException();
  }

  public void fireDataChanged() {
    fireTableDataChanged();
  }


  public void scheduleRefresh(int rowIndexBeg, int rowIndexEnd) {
    // The range only grows: after scheduleRefresh(5, 8) and then scheduleRefresh(2, 6), it covers
    // rows 2 to 8.
    if (rowIndexBeg < minChangedRow) {
      minChangedRow = rowIndexBeg;
    }

    if (rowIndexEnd > maxChangedRow) {
      maxChangedRow = rowIndexEnd;
    }

    refreshTimer.restart();
  }

  public void cancelRefresh() {
    refreshTimer.stop();
  }
  
  private final Timer refreshTimer;

  /**
   * The range starts empty, so the first scheduleRefresh sets both bounds.
   */
  int minChangedRow = Integer.MAX_VALUE;
  
  int maxChangedRow = Integer.MIN_VALUE;

}
