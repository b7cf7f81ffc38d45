package com.daltevex.application.info.scope.v3.scrollbar;

import com.daltevex.application.info.scope.v3.list.ListDataSource;

/**
 * Scroll model ranging over the size of a list data source.
 */
public class DefaultScrollModel extends AbstractScrollModel {

  /**
   * Value, amount and minimum start at 0; maximum is the item count at construction time and is
   * not updated.
   */
  public DefaultScrollModel(ListDataSource dataSource) {
    super(0, 0, 0, dataSource.getSize());
  }

}
