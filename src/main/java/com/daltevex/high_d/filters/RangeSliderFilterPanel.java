/*
 * Filter panel for one numeric column: a slider and two spinners that all edit one bounded
 * interval spanning the column's minimum to maximum. The left spinner drives the interval's start
 * and the right spinner its end, while the slider reads the same interval through an adapter. Each
 * slider change asks the owning FiltersPanel to rerun every filter, and applyFilters then decides
 * for each value whether it lies outside the selected range.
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
import java.awt.FontMetrics;
import java.text.ParseException;

import javax.swing.BoxLayout;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

class RangeSliderFilterPanel<Row, Column> extends FilterPanel {

  private final BoundedIntervalRangeSliderAdapter sliderModel;
  /**
   * The one record of the selected range; both spinners and the slider adapter read and write it.
   */
  private final SimpleBoundedInterval interval;

  public RangeSliderFilterPanel(final FiltersPanel filtersPanel, final DataFrame<Row, Column, ?> dataFrame,
                                final Column variable) {
    // Both bounds must be non-null; FiltersPanel builds this panel only when they are.
    Double max = dataFrame.getMax(variable).getValue().doubleValue();
    Double min = dataFrame.getMin(variable).getValue().doubleValue();

    // Value
    interval = new SimpleBoundedInterval(min, max - min, min, max);
    interval.setMinimumExtent(-(max - min));
    sliderModel = new BoundedIntervalRangeSliderAdapter(interval);

    // Steps by 1.0 and edits only the start value; its twin below edits only the end.
    final BoundedIntervalSpinnerModel leftSpinnerModel = new BoundedIntervalSpinnerModel(interval, 1.0, BoundedIntervalSpinnerModel.Type.StartValue);
    final JSpinner leftSpinner = new JSpinner(leftSpinnerModel) {
      @Override
      public Dimension getMinimumSize() {
        return new Dimension(0, 0);
      }
    };
    final JSpinner.NumberEditor leftEditor = new JSpinner.NumberEditor(leftSpinner);
    // On focus loss valid text is committed and invalid text reverted, so a half-typed number
    // never stays in the field.
    leftEditor.getTextField().setFocusLostBehavior(JFormattedTextField.COMMIT_OR_REVERT);
    leftEditor.getTextField().setFont(leftEditor.getTextField().getFont().deriveFont(Font.PLAIN, 10));
    sizeSpinner(leftSpinnerModel, leftEditor);
    leftSpinner.setEditor(leftEditor);

    final BoundedIntervalSpinnerModel rightSpinnerModel = new BoundedIntervalSpinnerModel(interval, 1.0, BoundedIntervalSpinnerModel.Type.EndValue);
    final JSpinner rightSpinner = new JSpinner(rightSpinnerModel) {
      @Override
      public Dimension getMinimumSize() {
        return new Dimension(0, 0);
      }
    };
    final JSpinner.NumberEditor rightEditor = new JSpinner.NumberEditor(rightSpinner);
    rightEditor.getTextField().setFont(rightEditor.getTextField().getFont().deriveFont(Font.PLAIN, 10));
    sizeSpinner(rightSpinnerModel, rightEditor);
    rightEditor.getTextField().setFocusLostBehavior(JFormattedTextField.COMMIT_OR_REVERT);
    rightSpinner.setEditor(rightEditor);

    String sliderName = dataFrame.getColumnName(variable);
    JLabel field = new JLabel(sliderName) {
      @Override
      public Dimension getMinimumSize() {
        return new Dimension(0, 0);
      }
    };
    field.setToolTipText(sliderName);
    field.setHorizontalAlignment(SwingConstants.CENTER);
    final JPanel valuePanel = new JPanel(new HorizontalProportionalLayoutManager());
    valuePanel.setLayout(new BoxLayout(valuePanel, BoxLayout.X_AXIS));
    valuePanel.add(leftSpinner);
    valuePanel.add(field);
    valuePanel.add(rightSpinner);

    JRangeSlider rangeSlider = new JRangeSlider(sliderModel, SwingConstants.HORIZONTAL);
    rangeSlider.setOpaque(true);
    new SimpleRangeSliderController(rangeSlider);
    // Only value changes rerun the filters; scale changes are ignored.
    sliderModel.addSliderListener(new RangeSliderListener() {
      public void sliderChanged(RangeSliderEvent e) {
        filtersPanel.applyFilters();
      }

      public void sliderScaleChanged(RangeSliderEvent e) {
      }
    });

    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    add(valuePanel);
    add(rangeSlider);
  }

  public void setFilter(double min, double max) {
    sliderModel.setValues(this, min, max);
  }

  @Override
  public void reset() {
    sliderModel.reset(this);
  }

  @Override
  public Boolean applyFilters(final Object object) {
    // A missing or non-numeric value is filtered out whenever the range is narrowed at all, and
    // passes while the slider spans the full range.
    if (object == null || !(object instanceof Number)) {
      return !sliderModel.isFullRange();
    } else {
      // Range
      final double numericValue = ((Number) object).doubleValue();
      // NaN values are never filtered, and nothing is filtered while the slider spans the full
      // range.
      boolean filtered = sliderModel != null && !sliderModel.isFullRange() && !Double.isNaN(numericValue);
      if (filtered) {
        // A normal interval keeps values inside [start, end] inclusive: with start 30 and end 70,
        // 30 and 50 pass and 80 is filtered. An inverted interval with start 70 and end 30 filters
        // every value from 30 to 70 inclusive, while 10 and 90 pass.
        if (!interval.isInverted()) {
          filtered = (interval.getStart() > numericValue) || (interval.getEnd() < numericValue);
        } else {
          filtered = (interval.getStart() >= numericValue) && (interval.getEnd() <= numericValue);
        }
      }
      return filtered;
    }
  }

  /**
   * Narrows a spinner's text field to fit its widest formatted value. The minimum, maximum and
   * current value go through the editor's own formatter, and the longest string sets the column
   * count; strings of 1, 5 and 3 characters give 5 columns. The scratch field measures a column as
   * the width of '1' rather than JTextField's default 'm', which fits digits. Its preferred size
   * becomes the editor's, and a wider original preferred size is kept as the maximum. A
   * ParseException is printed and leaves the editor size unchanged.
   */
  private static void sizeSpinner(final SpinnerNumberModel model, final JSpinner.NumberEditor editor) {
    try {
      final String min = editor.getTextField().getFormatter().valueToString(model.getMinimum());
      final String max = editor.getTextField().getFormatter().valueToString(model.getMaximum());
      final String value = editor.getTextField().getFormatter().valueToString(model.getValue());

      JFormattedTextField ftf = new JFormattedTextField() {
        private int columnWidth;

        protected int getColumnWidth() {
          if (columnWidth == 0) {
            FontMetrics metrics = getFontMetrics(getFont());
            // Measured lazily because it depends on the current font; setFont resets it so the
            // next call measures the new font.
            columnWidth = metrics.charWidth('1');
          }
          return columnWidth;
        }

        @Override
        public void setFont(Font f) {
          super.setFont(f);
          columnWidth = 0;
        }
      };
      // Same name Swing's spinner editors give their text field, so name-based look-and-feel
      // styling sizes the scratch field like the real one.
      ftf.setName("Spinner.formattedTextField");
      ftf.setFont(editor.getTextField().getFont());
      int columns = Math.max(min.length(), Math.max(max.length(), value.length()));
      ftf.setColumns(columns);
      final Dimension size = ftf.getPreferredSize();
      final Dimension maxSize = editor.getTextField().getPreferredSize();
      editor.getTextField().setPreferredSize(size);
      if (maxSize.width > size.width) {
        editor.getTextField().setMaximumSize(maxSize);
      }
    } catch (ParseException e) {
      e.printStackTrace();
    }
  }

}
