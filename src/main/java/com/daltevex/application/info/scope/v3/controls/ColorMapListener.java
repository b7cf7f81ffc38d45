/*
 * Recomputes per-row colors when either combo box changes. With a ChoiceItem selected, it maps
 * each row's value from that item's RangeSource onto the selected palette; otherwise it resets
 * every row color. Rows with no valid value are reset individually.
 */
package com.daltevex.application.info.scope.v3.controls;

import com.daltevex.application.info.scope.v3.color.ColorScheme;
import com.daltevex.application.info.scope.v3.rangeslider.RangeSource;
import com.daltevex.color.ColorModelSet;
import com.daltevex.data.DataTable;
import com.daltevex.data.matrix.series.ValueSeries;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class ColorMapListener implements ItemListener
{
  private final JComboBox choiceBox;
  private final JComboBox schemeBox;

  ColorMapListener(ColorByControl owner, JComboBox choiceBox, JComboBox schemeBox)
  {
      this.owner = owner;
    this.choiceBox = choiceBox;
    this.schemeBox = schemeBox;
  }

  @Override
  public void itemStateChanged(ItemEvent event)
  {
    Object selected = choiceBox.getSelectedItem();
    ColorScheme colorScheme = owner.model.getRowColors();

    if (selected instanceof ChoiceItem)
    {
      ChoiceItem choice = (ChoiceItem)selected;
      final ColorModelSet cms = (ColorModelSet) schemeBox.getSelectedItem();

      final DataTable table = owner.model.getRawData();
      final RangeSource scheme = choice.getRangeSource();
      final ValueSeries ml = scheme.getRows();
      final double min = scheme.getMinBound();
      final double range = scheme.getMaxBound() - min;
      // The loop runs over the raw table's rows even though the index is named column; each index
      // is used both to read the series and to set that row's color.
      for (int column = 0; column < table.getRowCount(); column++) {
        if (ml.isValid(column)) {
          // Scale the value linearly onto the palette's color indices
          int index = (int) ((ml.getValue(column) - min) * (cms.getColorCount() - 1) / range);
          if (index < 0) {
            index = 0;
          }
          if (index >= cms.getColorCount()) {
            index = cms.getColorCount() - 1;
          }
          colorScheme.setColor(column, cms.getColor(index));
        } else {
          colorScheme.reset(column);
        }
      }
    }
    else
    {
      colorScheme.resetAll();
    }
  }

  final ColorByControl owner;

}
