/*
 * Builds the filter control for one numeric data-frame column. One interval, first set to span the
 * column's minimum to maximum, drives two spinners and a horizontal range slider. The spinner
 * models and the slider adapter all wrap that same interval. Each value change reported by the
 * adapter makes the owning filters panel re-run its filters. applyFilters then tells, per cell
 * value, whether it lies outside the current selection, which may be inverted.
 */
package com.daltevex.high_d.filters;

import com.daltevex.application.treemap.configuration.FilterPanel;
import com.daltevex.interval.SimpleBoundedInterval;
import com.daltevex.interval.adapter.BoundedIntervalSpinnerModel;
import com.daltevex.layoutmanager.HorizontalProportionalLayoutManager;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.slider.BoundedIntervalRangeSliderAdapter;
import com.daltevex.slider.range.RangeSliderEvent;
import com.daltevex.slider.range.RangeSliderListener;
import com.daltevex.slider.swing.JRangeSlider;
import com.daltevex.slider.range.SimpleRangeSliderController;

import java.awt.Dimension;
import java.awt.Font;
import java.text.ParseException;

import javax.swing.BoxLayout;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

final class NumericRangeFilterPanel<Row, Column> extends FilterPanel {

  /**
   * The slider shares this adapter, and applyFilters asks it whether the whole range is still
   * selected.
   */
  private final BoundedIntervalRangeSliderAdapter sliderAdapter;
  private final SimpleBoundedInterval interval;

  public NumericRangeFilterPanel(final FiltersPanel filtersPanel, DataFrame<Row, Column, ?> dataFrame, Column column) {
    super();

    Double max = dataFrame.getMax(column).getValue().doubleValue();
    Double min = dataFrame.getMin(column).getValue().doubleValue();

    interval = new SimpleBoundedInterval(min, max - min, min, max);
    // A negative minimum extent as large as the column span lets a reverse selection cover the
    // full span.
    interval.setMinimumExtent(-(max - min)); // Allow selection in reverse mode

    sliderAdapter = new BoundedIntervalRangeSliderAdapter(interval);

    BoundedIntervalSpinnerModel startModel = new BoundedIntervalSpinnerModel(interval, 1., BoundedIntervalSpinnerModel.Type.StartValue);
    JSpinner startSpinner = new JSpinner(startModel) {
      // A zero minimum size lets the BoxLayout row shrink the spinner below its preferred width.
      @Override
      public final Dimension getMinimumSize() {
        return new Dimension(0, 0);
      }
    };
    JSpinner.NumberEditor startEditor = new JSpinner.NumberEditor(startSpinner);
    // On focus loss, valid typed text is committed and invalid text is reverted.
    startEditor.getTextField().setFocusLostBehavior(JFormattedTextField.COMMIT_OR_REVERT);
    startEditor.getTextField().setFont(startEditor.getTextField().getFont().deriveFont(Font.PLAIN, 10));
    sizeEditorToRange(startModel, startEditor);
    startSpinner.setEditor(startEditor);

    BoundedIntervalSpinnerModel endModel = new BoundedIntervalSpinnerModel(interval, 1., BoundedIntervalSpinnerModel.Type.EndValue);
    JSpinner endSpinner = new JSpinner(endModel) {
      @Override
      public final Dimension getMinimumSize() {
        return new Dimension(0, 0);
      }
    };
    JSpinner.NumberEditor endEditor = new JSpinner.NumberEditor(endSpinner);
    endEditor.getTextField().setFont(endEditor.getTextField().getFont().deriveFont(Font.PLAIN, 10));
    sizeEditorToRange(endModel, endEditor);
    endEditor.getTextField().setFocusLostBehavior(JFormattedTextField.COMMIT_OR_REVERT);
    endSpinner.setEditor(endEditor);

    String columnName = dataFrame.getColumnName(column);
    JLabel label = new JLabel(columnName) {
      @Override
      public final Dimension getMinimumSize() {
        return new Dimension(0, 0);
      }
    };
    // The tooltip keeps the full column name readable when the label is squeezed toward its zero
    // minimum width.
    label.setToolTipText(columnName);
    label.setHorizontalAlignment(JLabel.CENTER);

    JPanel rangePanel = new JPanel(new HorizontalProportionalLayoutManager());
    rangePanel.setLayout(new BoxLayout(rangePanel, BoxLayout.X_AXIS));
    rangePanel.add(startSpinner);
    rangePanel.add(label);
    rangePanel.add(endSpinner);

    final JRangeSlider slider = new JRangeSlider(sliderAdapter, JSlider.HORIZONTAL);
    slider.setOpaque(true);
    new SimpleRangeSliderController(slider);

    // Only value changes re-run filtering; scale changes are ignored.
    sliderAdapter.addSliderListener(new RangeSliderListener() {
      @Override
      public void sliderChanged(RangeSliderEvent e) {
        filtersPanel.applyFilters();
      }

      @Override
      public void sliderScaleChanged(RangeSliderEvent e) {

      }
    });

    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    add(rangePanel);
    add(slider);
  }

  public final void setRange(double start, double end) {
    sliderAdapter.setValues(this, start, end);
  }

  @Override
  public final void reset() {
    sliderAdapter.reset(this);
  }

  @Override
  public final Boolean applyFilters(Object value) {
    // Returns true when the value falls outside the selection. NaN values are never filtered. Null
    // or non-numeric values are filtered exactly when the selection is narrower than the full
    // range.
    boolean filter = false;
    if (value != null && value instanceof Number) {
      double v = ((Number) value).doubleValue();
      filter = sliderAdapter != null && !sliderAdapter.isFullRange() && !Double.isNaN(v);
      if (filter) {
        // Normal selection: with start 2 and end 8, v = 9 is filtered and v = 5 is kept.
        if (!interval.isInverted()) {
          filter = interval.getStart() > v || interval.getEnd() < v;
        } else {
          filter = interval.getStart() >= v && interval.getEnd() <= v;
        }
      }
    } else {
      filter = !sliderAdapter.isFullRange();
    }

    return filter;
  }

  /**
   * Sets the editor's preferred width to fit the longest of the formatted minimum, maximum and
   * current value. Each column is measured as the width of the digit 1 instead of the text field's
   * default column character.
   */
  private static void sizeEditorToRange(SpinnerNumberModel model, JSpinner.NumberEditor editor) {
    try {
      String minString = editor.getTextField().getFormatter().valueToString(model.getMinimum());
      String maxString = editor.getTextField().getFormatter().valueToString(model.getMaximum());
      String valString = editor.getTextField().getFormatter().valueToString(model.getValue());

      // Measuring field whose column width is cached per font
      JFormattedTextField f = new JFormattedTextField() {
        private int cachedColumnWidth;

        protected int getColumnWidth() {
          // Zero means not yet measured; setFont resets it so the next call measures the new font.
          if (cachedColumnWidth == 0) {
            cachedColumnWidth = getFontMetrics(getFont()).charWidth('1');
          }
          return cachedColumnWidth;
        }

        public void setFont(Font f) {
          super.setFont(f);
          cachedColumnWidth = 0;
        }
      };
      // Uses the same name JSpinner gives its own editor field, so look-and-feel styling by name
      // applies alike.
      f.setName("Spinner.formattedTextField");

      f.setFont(editor.getTextField().getFont());
      // If the values format as "0", "1500" and "300", this gives 4 columns, so the preferred
      // width is four widths of '1' plus the field insets.
      f.setColumns(Math.max(minString.length(), Math.max(maxString.length(), valString.length())));
      Dimension d1 = f.getPreferredSize();
      Dimension current = editor.getTextField().getPreferredSize();
      editor.getTextField().setPreferredSize(d1);
      if (current.getWidth() > d1.getWidth()) { // keep the wider current size as the maximum size
        editor.getTextField().setMaximumSize(current);
      }
    } catch (ParseException e) {
      // A formatting failure leaves the editor at its default size.
      e.printStackTrace();
    }
  }
}
