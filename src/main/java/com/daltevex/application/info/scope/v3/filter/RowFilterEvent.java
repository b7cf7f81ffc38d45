/*
 * Immutable record of one row's visibility change, naming the source that caused it.
 */
package com.daltevex.application.info.scope.v3.filter;

public class RowFilterEvent
{
  private final Object source;
  private final int row;
  /**
   * DefaultRowFilter sets this to the row's visibility after the change, so true means the row
   * became visible.
   */
  private final boolean active;

  public RowFilterEvent(Object source, int row, boolean active)
  {
    this.source = source;
    this.row = row;
    this.active = active;
  }

  public Object getSource()
  {
    return source;
  }

  public int getRow()
  {
    return row;
  }

  public boolean isActive()
  {
    return active;
  }

  public String toString()
  {
    return getClass().getName() + "[source=" + source + ",row=" + row + ",isActive=" + active + "]";
  }
}
