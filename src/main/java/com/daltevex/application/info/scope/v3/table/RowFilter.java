package com.daltevex.application.info.scope.v3.table;

import java.util.ArrayList;

import org.jdesktop.swingx.decorator.Filter;

import com.daltevex.util.task.DelayedRunnable;

/**
 * A filter that keeps the rows that the source filter shows.
 */
public class RowFilter extends Filter {

  public RowFilter(com.daltevex.application.info.scope.v3.filter.RowFilter source) {
    this(source, 0);
  }

  public RowFilter(com.daltevex.application.info.scope.v3.filter.RowFilter source, int order) {
    super(order);

    this.source = source;

    // Refreshes are delayed by 200 ms and run on a daemon thread, so it does not keep the JVM
    // alive.
    refreshTask = new DelayedRunnable(200, new RefreshActionListener(this));
    refreshThread = new Thread(refreshTask);
    refreshThread.setDaemon(true);
    refreshThread.start();

    // Listen for any changes in the filter
    source.addListener(listener);
  }

  /**
   * Stops following the source filter, which can outlive this filter: the listener is taken off
   * and the refresh thread ends.
   */
  public void dispose() {
    source.removeListener(listener);
    refreshTask.cancel();
  }
  
  protected void init() {
    matchedRows = new ArrayList();
  }

  /**
   * Every input row starts at -1, meaning not shown; filter fills in the view position of the rows
   * that pass.
   */
  protected synchronized void reset() {
    matchedRows.clear();
    int size = getInputSize();
    fromPrevious = new int[size];
    for (int i = 0; i < size; i++) {
      fromPrevious[i] = -1;
    }
  }

  @Override
  public synchronized void refresh() {
    super.refresh();  // triggers regeneration of fromPrevious and matchedRows
  }

  /**
   * Rows are added in input order, so view row n maps to the n-th visible model row; with no
   * source, nothing is shown.
   */
  protected synchronized void filter() {
    int offset = 0;
    if (source != null) {
      int size = getInputSize();
      for (int i = 0; i < size; i++) {
        if (isIncluded(i)) {
          matchedRows.add(new Integer(i));
          fromPrevious[i] = offset++;
        }
      }
    }
  }

  public boolean isIncluded(int row) {
    return source.isVisible(row);
  }

  public synchronized int getSize() {
    return matchedRows.size();
  }

  protected synchronized int mapTowardModel(int row) {
    // View rows outside the matched range map to -1 rather than throwing.
    if ((row < 0) || (matchedRows.size() <= row)) return -1;
    return ((Integer) matchedRows.get(row)).intValue();
  }

  private com.daltevex.application.info.scope.v3.filter.RowFilter source;

  private final PlainListener listener = new PlainListener(this);

  private ArrayList matchedRows;

  /**
   * Delayed refresh task
   */
  DelayedRunnable refreshTask;
  private Thread refreshThread;

}
