package com.daltevex.application.info.scope.v3.table;

import com.daltevex.data.DataTable;
import com.daltevex.util.resources.LocaleResources;
import com.daltevex.util.locale.PropertyEvent;
import com.daltevex.util.locale.PropertyObserver;

/**
 * Listens for property changes and updates the column title and header from the data table
 */
final class TitleUpdater implements PropertyObserver {

  final ColumnConfig column;
  private final DataTable data;
  private final LocaleResources locale;

  TitleUpdater(ColumnConfig column, DataTable data, LocaleResources locale) {
    this.column = column;
    this.data = data;
    this.locale = locale;
  }

  /**
   * Callback when property is changed
   *
   * @param e the property event
   */
  public void propertyChanged(PropertyEvent e) {
    // Both are reread for the current locale on any property change, then listeners are told the
    // column model changed.
    column.columnTitleIndex = data.indexOf("ColumnTitle", locale.getLocale());
    column.headerIndex = data.indexOf("Header", locale.getLocale());

    column.fireChanged(new TableEvent(this, column));
  }

}
