/*
 * Exposes the rows of a data table as row attributes, reading three fixed columns at the requested
 * row on each call.
 */
package com.daltevex.application.info.scope.v3.attributes.table;

import com.daltevex.application.info.scope.v3.attributes.RowAttributes;
import com.daltevex.data.DataTable;

public class DataRowAttributes implements RowAttributes
{

  private DataTable source;

  private int typeColumn;
  private int labelColumn;
  private int targetColumn;

  public DataRowAttributes(DataTable source)
  {
    this.source = source;

    // Column positions are resolved by header name once, here, and reused by every getter; each
    // getter casts the cell it reads to String.
    typeColumn = source.getColumnIndex("Type");
    labelColumn = source.getColumnIndex("Label");
    targetColumn = source.getColumnIndex("Target");
  }

  public String getType(int row)
  {
    return (String)source.getValueAt(row, typeColumn);
  }

  public String getLabel(int row)
  {
    return (String)source.getValueAt(row, labelColumn);
  }

  public String getTarget(int row)
  {
    return (String)source.getValueAt(row, targetColumn);
  }

  public int getRowCount()
  {
    return source.getRowCount();
  }
}
