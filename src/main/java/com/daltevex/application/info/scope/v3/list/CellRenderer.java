/*
 * Supplies the component that draws one list value, given its index, selection state and focus
 * state.
 */
package com.daltevex.application.info.scope.v3.list;

import java.awt.Component;

public interface CellRenderer
{

  public Component getRendererComponent(
          SelectableList list,
          Object value,
          int index,
          boolean isSelected,
          boolean cellHasFocus);

}
