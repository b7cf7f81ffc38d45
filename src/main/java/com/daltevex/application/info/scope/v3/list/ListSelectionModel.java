/*
 * Tracks per-index selection for a list data source with a Boolean flag per index, a sorted set of
 * selected indices and a selected count. Changes go through setSelected3, which updates the flags
 * and the count and fires an event only when an index actually changes state; setAllSelected runs
 * that for every index, then sends one summary event.
 */
package com.daltevex.application.info.scope.v3.list;

import java.util.TreeSet;
import java.util.Vector;

/**
 * Represents the current selection state of each item in the underlying model.
 * 
 */
public class ListSelectionModel extends SelectionEventSupport
{


  /**
   * One Boolean per list index, sized to the data source at initialization.
   */
  private Vector selectedFlags;
  private int selectedCount;
  private boolean allSelected;

  private final ListDataSource listModel;
  private TreeSet selectedIndices;

  public ListSelectionModel(ListDataSource listModel)
  {
    this.listModel = listModel;
    initialize();
    listModel.addListener(new SelectionAdapter(this));
  }

  public boolean isSelected3(int index)
  {
    return ((Boolean)selectedFlags.elementAt(index)).booleanValue();
  }

  public void setSelected3(Object source, int index, boolean selected)
  {
    if (selected)
    {
      // The sorted set is updated on every call, even when the flag is already in the requested
      // state.
      selectedIndices.add(new Integer(index));
    }
    else
    {
      selectedIndices.remove(new Integer(index));
    }

    // Example: selecting an index that is already selected leaves the flags and the count
    // unchanged and fires nothing.
    if (isSelected3(index) != selected)
    {
      selectedFlags.setElementAt(new Boolean(selected), index);
      if (selected)
      {
        selectedCount++;
      }
      else
      {
        selectedCount--;
      }
      fireSelectionChanged(new SelectionEvent(source, this, index, selected));
    }
  }

  public TreeSet getSelectedIndices()
  {
    return selectedIndices;
  }

  /**
   * Sets every index through setSelected3, which sends an event for each index that changes, then
   * sends the event for all indices, with index -1.
   */
  public void setAllSelected(Object source, boolean allSelected)
  {
    this.allSelected = allSelected;
    for (int i = 0; i < selectedFlags.size(); i++)
    {
      if (isSelected3(i) != allSelected)
      {
        setSelected3(source, i, allSelected);
      }
    }
    // Index -1 marks the summary event, which goes through the deselected channel whether
    // selecting or deselecting.
    fireSelectionDeselected(new SelectionEvent(source, this, -1, allSelected));
  }

  private void initialize()
  {
    selectedIndices = new TreeSet();
    selectedCount = 0;
    selectedFlags = new Vector(listModel.getSize());
    for (int i = 0; i < listModel.getSize(); i++)
    {
      selectedFlags.addElement(new Boolean(false));
    }
  }

}
