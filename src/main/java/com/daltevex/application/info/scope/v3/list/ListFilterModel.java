/*
 * Per-item filter flags plus a global active switch; setters take the calling object as event
 * source.
 */
package com.daltevex.application.info.scope.v3.list;

public interface ListFilterModel {
  boolean isFiltered(int index);

  void setFiltered(Object source, int index, boolean filtered);

  int getSize();

  boolean isFilterActive();

  void setFilterActive(Object source, boolean active);

  boolean isEnabled();

  void addFilterListener(ListFilterListener listener);
}
