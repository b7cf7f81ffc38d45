/*
 * Draws a cell as a darker bar, sized by the value's place in a fixed range, under the text that
 * RowRenderer lays out.
 */
package com.daltevex.application.info.scope.v3.table;

import com.daltevex.application.info.scope.v3.color.ColorScheme;
import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.application.info.scope.v3.value.ValueModel;
import com.daltevex.application.info.scope.v3.selection.SelectionModel;

import java.awt.Graphics;

public class BarRenderer extends RowRenderer {

  public BarRenderer(ColorScheme colorScheme, SelectionModel selectionModel, RowFilter rowFilter, ColumnModel columnModel, ValueModel valueModel, double minValue, double maxValue) {
    super(colorScheme, selectionModel, rowFilter, columnModel, valueModel);
    this.minValue = minValue;
    this.maxValue = maxValue;
  }

  protected void paintComponent(Graphics g) {
    // RowRenderer is not opaque, so the cell background is filled here first.
    g.setColor(background);
    g.fillRect(0, 0, getWidth(), getHeight());

    if (value instanceof Number) {
      // The value is clamped into the range. With a range of 0 to 100 and a width of 200, a value
      // of 25 gives 50 pixels and 150 fills the whole width.
      double v = Math.max(Math.min(((Number) value).doubleValue(), maxValue), minValue);
      g.setColor(background.darker());
      g.fillRect(0, 0, (int)(getWidth() * (v - minValue) / (maxValue - minValue)), getHeight());
    }

    g.setColor(foreground);

    super.paintComponent(g);
  }

  private double minValue;

  private double maxValue;
}
