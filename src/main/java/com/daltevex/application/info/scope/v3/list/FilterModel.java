package com.daltevex.application.info.scope.v3.list;

/**
 * Represents the model of a filter for a list.
 * 
 */
public interface FilterModel
{

  /**
   * Returns the total number of filtered indices.
   *
   * @return Returns the total number of filtered indices.
   */
  public int getCount();

  /**
   * Adds a filter for an index.
   *
   * @param source the source of the filter
   * @param index  list index
   */
  public void addFilter(Object source, int index);

  /**
   * Removes a filter for an index.
   *
   * @param source the source of the filter
   * @param index  list index
   */
  public void removeFilter(Object source, int index);

  /**
   * @param listener state listener
   */
  public void addListener(SelectionListener listener);
}
