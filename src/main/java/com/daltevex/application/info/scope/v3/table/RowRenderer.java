/*
 * Renders each table cell as a label whose text comes from the column's format and whose colors
 * mark the row as selected, custom-colored or under the probe of the value model. After each call
 * the colors and the cell value are kept in fields, so a subclass can paint with them, as
 * BarRenderer does. Row state is looked up by model row index through the selection model, color
 * scheme and value model.
 */
package com.daltevex.application.info.scope.v3.table;

import com.daltevex.application.info.scope.v3.color.ColorScheme;
import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.application.info.scope.v3.value.ValueModel;
import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.color.ColorModel;
import com.daltevex.color.RGBColorModel;

import java.awt.Color;
import java.awt.Component;
import java.text.Format;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.JXTable;

public class RowRenderer extends JLabel implements TableCellRenderer {

  private ValueModel valueModel;

  private SelectionModel selectionModel;

  private ColumnModel columnModel;

  /**
   * Fixed colors: blue marks the probed row, red the probed selected row, and dark red a selected
   * row.
   */
  final RGBColorModel blueColor = new RGBColorModel(148, 197, 255);
  final RGBColorModel redColor = new RGBColorModel(255, 100, 100);
  final RGBColorModel darkRedColor = new RGBColorModel(194, 91, 91);


  /**
   * Set by the last getTableCellRendererComponent call and read by subclasses while painting.
   */
  protected Color background;
  protected Color foreground;
  protected Object value;
  private ColorScheme colorScheme;

  public RowRenderer(ColorScheme colorScheme, SelectionModel selectionModel, RowFilter rowFilter, ColumnModel columnModel, ValueModel valueModel) {
    this.colorScheme = colorScheme;
    this.selectionModel = selectionModel;
    this.columnModel = columnModel;
    this.valueModel = valueModel;

    // The label is not opaque, so it leaves its background unpainted; BarRenderer fills it.
    setOpaque(false);
  }

  public Component getTableCellRendererComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus,
                                                 int rowIndex,
                                                 int vColIndex) {

    final JXTable jxTable = (JXTable)table;

    final JLabel renderer = this;
    renderer.setBorder(BorderFactory.createEmptyBorder());

    final Color headerForeground;
    final Color headerBackground;

    final int modelColumnIndex = table.convertColumnIndexToModel(vColIndex);

    final Format format;
    format = columnModel.getFormat(modelColumnIndex);
    // A column format wins. Otherwise numbers use the default-locale NumberFormat, other values
    // use their toString, and null gives an empty string.
    if (format != null && value != null) {
      renderer.setText(format.format(value));
    } else {
      if (value != null) {
        if (value instanceof Number) {
          renderer.setText(NumberFormat.getInstance().format(value));
        } else {
          renderer.setText(value.toString());
        }
      } else {
        renderer.setText("");
      }
    }

    // Numbers and empty cells align right; all other values align left.
    if (value != null && !(value instanceof Number)) {
      this.setHorizontalAlignment(SwingConstants.LEFT);
    } else {
      this.setHorizontalAlignment(SwingConstants.RIGHT);
    }

    final int modelRowIndex = jxTable.convertRowIndexToModel(rowIndex);

    // With no model row, only the text, alignment and font change. The colors and the value field
    // keep what earlier calls set.
    if (modelRowIndex < 0) {
      setFont(table.getFont());
      return renderer;
    }

    final ColorModel cellColor;
    // The isSelected argument is not used; selection comes from the selection model by model row.
    if (selectionModel.isSelected(modelRowIndex) ||
        colorScheme.isCustom(modelRowIndex) ||
        (valueModel.isEnabled() && valueModel.hasValue() && (valueModel.getValue() == modelRowIndex))) {
      // Selection outranks a custom color when choosing the cell color.
      if (selectionModel.isSelected(modelRowIndex)) {
        cellColor = darkRedColor;
        headerForeground = table.getSelectionForeground();
      } else {
        headerForeground = table.getForeground();
        cellColor = colorScheme.getColorModel(modelRowIndex);
      }


      // The row under the probe gets its own background
      if (valueModel.isEnabled() && valueModel.hasValue() && (valueModel.getValue() == modelRowIndex)) {
        // For example, a selected row under the probe gets red, a custom row under the probe a
        // brighter version of its own color, and any other probed row blue.
        if (selectionModel.isSelected(modelRowIndex)) {
          headerBackground = redColor.getColor();
        } else if (colorScheme.isCustom(modelRowIndex)) {
          headerBackground = colorScheme.getColorModel(modelRowIndex).brighter().getColor();
        } else {
          headerBackground = blueColor.getColor();
        }
      } else {
        headerBackground = cellColor.getColor();
      }
    } else {
      headerForeground = table.getForeground();
      headerBackground = table.getBackground();
    }

     // Finally set all values
    this.value=value;
    setForeground(headerForeground);
    setBackground(headerBackground);
    // Remember values
    this.foreground = headerForeground;
    this.background = headerBackground;

    setFont(table.getFont());

    return renderer;
  }

}
