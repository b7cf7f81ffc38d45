package com.daltevex.cartoplot.axis;

import com.daltevex.selection.SingleSelection;

/**
 * Per-row numeric view of one table column, used for plotting along an axis.
 */
public interface AxisModel<Row> {

  public String getName();

  /**
   * Tells whether the row has a value; callers check this before calling getValue.
   */
  public boolean isAvailable(final int row);

  public double getValue(final int row);

  public double getMinimum();

  public double getMaximum();

  public int getRowCount();
  /**
   * Shared probing selection, which lets the axis follow the row currently under the pointer.
   */
  public SingleSelection<Row> getProbing();

  public void addAxisListener(final AxisListener listener);

  public void removeAxisListener(final AxisListener listener);

  public void setMinimum(final double minimum);

  public void setMaximum(final double maximum);

  /**
   * Index of the underlying table column that the axis reads from.
   */
  public int getColumn();

}
