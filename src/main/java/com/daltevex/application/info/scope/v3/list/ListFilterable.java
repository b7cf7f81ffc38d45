/*
 * Reports whether a list index is filtered and accepts marker listeners.
 */
package com.daltevex.application.info.scope.v3.list;

public interface ListFilterable
{

  public boolean isFiltered(int index);

  public void addListener(Marker marker);

}
