/*
 * Hides table rows by reference counting: each row keeps a count of the filters applied to it and
 * is visible only while that count is zero. Adding or removing a filter updates a cached visible
 * count and notifies listeners only when a row actually switches between visible and hidden.
 */
package com.daltevex.application.info.scope.v3.filter;

import com.daltevex.data.DataTable;

import java.util.Enumeration;
import java.util.Vector;

public class DefaultRowFilter implements RowFilter
{


  private final DataTable data;
  private int visibleCount;
  /**
   * One counter per row, sized to the table's row count at construction.
   */
  private int[] filterCounts;
  private Vector listeners;

  public DefaultRowFilter(DataTable data)
  {
    this.data = data;

    visibleCount = data.getRowCount();
    filterCounts = new int[data.getRowCount()];
    for (int i = 0; i < data.getRowCount(); i++)
    {
      filterCounts[i] = 0;
    }
    listeners = new Vector();
  }

  /**
   * {@inheritDoc}
   */
  public boolean isVisible(int row)
  {
    if (filterCounts[row] == 0)
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * {@inheritDoc}
   */
  public synchronized void addFilter(Object source, int row)
  {
    // Only the 0 to 1 transition hides a row; a second filter on a row that is already hidden,
    // taking its count from 1 to 2, changes no count and fires nothing.
    boolean wasVisible = isVisible(row);
    filterCounts[row]++;
    if (wasVisible != isVisible(row))
    {
      visibleCount--;
      fireFilterChanged(new RowFilterEvent(source, row, isVisible(row)));
    }
  }

  /**
   * {@inheritDoc}
   */
  public synchronized void removeFilter(Object source, int row)
  {
    boolean wasVisible = isVisible(row);
    // Visibility returns only when the count drops back to 0, so each addFilter needs a matching
    // removeFilter; example: two adds then one remove leaves the row hidden.
    filterCounts[row]--;
    assert filterCounts[row] >= 0 : "Filtered row " + row + "'s counter is smaller than 0 (current value " + filterCounts[row] + ")";
    if (wasVisible != isVisible(row))
    {
      visibleCount++;
      fireFilterChanged(new RowFilterEvent(source, row, isVisible(row)));
    }

  }

  /**
   * {@inheritDoc}
   */
  public int getVisibleCount()
  {
    return visibleCount;
  }

  /**
   * {@inheritDoc}
   */
  public int getRowCount()
  {
    return data.getRowCount();
  }

  /**
   * {@inheritDoc}
   */
  public void addListener(RowFilterListener listener)
  {
    listeners.addElement(listener);
  }

  /**
   * {@inheritDoc}
   */
  public void removeListener(RowFilterListener listener)
  {
    listeners.removeElement(listener);
  }

  /**
   * Listeners are called in registration order on the calling thread, while addFilter or
   * removeFilter still holds this object's lock.
   */
  private void fireFilterChanged(RowFilterEvent event)
  {
    Enumeration enumeration = listeners.elements();
    while (enumeration.hasMoreElements())
    {
      ((RowFilterListener)enumeration.nextElement()).filterChanged(event);
    }
  }
}
