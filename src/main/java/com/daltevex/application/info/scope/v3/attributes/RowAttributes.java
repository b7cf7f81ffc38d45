/*
 * Reads a type, label and target string for each row, by row index.
 */
package com.daltevex.application.info.scope.v3.attributes;

public interface RowAttributes
{

  public String getType(int row);
  public String getLabel(int row);
  public String getTarget(int row);
  public int getRowCount();
}
