package com.daltevex.application.info.scope.v3.list;

import java.util.TreeSet;

/**
 * Represents the current selection state of each item in the underlying model.
 * <p/>
 * @see SelectionModel
 * @see SelectionSupport
 */
public interface SelectionState
{


  /**
   * Returns whether the the specified data index is selected.
   *
   * @see #setSelected3
   * @param index the <code>listIndex</code> of the value to check
   * @return true if the specified data are selected, else false
   */
  public boolean isSelected3(int index);


  /**
   * Sets the selection state for the item to <code>selected</code>.
   *
   * @param source the source of the selection
   * @param index the <code>listIndex</code> of the value to check
   * @param selected indicates whether the store index is selected or not
   */
  public void setSelected3(Object source, int index, boolean selected);


  /**
   * Select or deselect all list indices.
   *
   * @param source the source of the state change
   * @param selected select all indices in the model if <code>true</code>, deselect otherwise
   */
  public void setAllSelected(Object source, boolean selected);

  /**
   * @return the selected indices
   */
  public TreeSet getSelectedIndices();



  /**
	 * Adds the specified list selection listener to receive list
	 * selection events from this list.
	 *
	 * @param listener  the list selection listener
	 */
  public void addListener(FilterListener listener);

}
