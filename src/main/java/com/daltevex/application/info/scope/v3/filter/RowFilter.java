package com.daltevex.application.info.scope.v3.filter;

import java.io.Serializable;

/**
 * Per-row visibility where a row is hidden while at least one filter is on it.
 */
public interface RowFilter extends Serializable
{
  /**
   * Checks whether the specified row is visible.
   *
   * @param row the row in the model
   *
   * @return true if the row is visible, false otherwise
   */
  public boolean isVisible(int row);

  /**
   * @param listener filter listener
   */
  public void addListener(RowFilterListener listener);

  /**
   * @param listener filter listener
   */
  public void removeListener(RowFilterListener listener);

  /**
   * Adds a filter to the specified row; the row stays hidden until all its filters are removed.
   * Every call to addFilter must be balanced with a call to <code>removeFilter</code>.
   *
   * @param source the source of the event
   * @param row    the row in the model
   *
   * @see #removeFilter(Object, int)
   */
  public void addFilter(Object source, int row);

  /**
   * Removes a filter for the specified row.
   *
   * @param source the source of the event
   * @param row    the row in the model
   *
   * @see #addFilter(Object, int)
   */
  public void removeFilter(Object source, int row);

  /**
   * Returns the number of visible rows.
   *
   * @return the number of visible rows.
   */
  public int getVisibleCount();

  /**
   * @return the number of rows in the underlying data.
   */
  public int getRowCount();
}
