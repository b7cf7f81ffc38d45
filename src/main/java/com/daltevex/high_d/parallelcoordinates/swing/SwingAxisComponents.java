/*
 * Holds an axis's title button and two text fields showing the axis maximum and minimum, tied to
 * whichever axis view is set. An axis listener on the current view's model refreshes both fields
 * when the model changes. Typing a number into either field narrows the model's interval first if
 * it reaches past the new bound, then sets that bound on the model. Fields of a non-numerical axis
 * show formatted bounds and cannot be edited. Each field's preferred height comes from a gap of
 * the axis view.
 */
package com.daltevex.high_d.parallelcoordinates.swing;

import com.daltevex.interval.MutableBoundedInterval;
import com.daltevex.format.CPFormat;
import com.daltevex.high_d.axis.AxisListener;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.AxisView;
import com.daltevex.high_d.parallelcoordinates.AxisComponents;

import java.awt.Dimension;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;

public class SwingAxisComponents implements AxisComponents {

  /**
   * When this flag is true, interval updates are skipped if the bound differs from the entered
   * value by no more than EPSILON.
   */
  private static boolean AVOID_INFINITE_REEENTRANT_CALLS_USING_EPSILON = false;
  /**
   * Used only when the flag above is true.
   */
  private static double EPSILON = 1E-10D;

  /**
   * Null until setAxisView is called; refreshing, editing and sizing the fields all read it.
   */
  private AxisView axisView;
  private final JFormattedTextField maxLabel;
  private final JFormattedTextField minLabel;
  private final JButton label;

  /**
   * Kept as one instance so removeAxisListener finds the same object that was added.
   */
  private final AxisListener axisListener = new AxisListener() {
    public void axisChanged() {
      updateMinMaxLabels();
    }
  };

  public SwingAxisComponents(final JButton label) {
    minLabel = createMinLabel();
    maxLabel = createMaxLabel();
    this.label = label;
  }

  public AxisView<JComponent> getAxisView() {
    return axisView;
  }

  /**
   * The axis listener moves with the view, so the model that is no longer shown stops refreshing
   * these fields; with no view, they keep the values they show.
   */
  public void setAxisView(AxisView axisView) {
    // Setting the same view again does nothing, so the listener is never added twice.
    if (this.axisView != axisView) {
      if (this.axisView != null) {
        this.axisView.getModel().removeAxisListener(axisListener);
      }
      this.axisView = axisView;
      if (this.axisView != null) {
        this.axisView.getModel().addAxisListener(axisListener);
        updateMinMaxLabels();
      }
    }
  }

  private void updateMinMaxLabels() {
    final AxisModel axisModel = axisView.getModel();

    // Numerical axes put numbers in the fields, which the formatter below parses and formats;
    // other axes put in already formatted strings.
    maxLabel.setValue(axisModel.isNumerical() ? axisModel.getMaximum() : axisModel.getFormattedMaximum());
    minLabel.setValue(axisModel.isNumerical() ? axisModel.getMinimum() : axisModel.getFormattedMinimum());

    // Both fields share a new factory on every refresh; a non-numerical axis keeps whatever
    // factory was set before.
    if (axisModel.isNumerical()) {
      final JFormattedTextField.AbstractFormatterFactory tf;
      if (axisModel.getFormat() != null) {
        tf = new JFormattedTextField.AbstractFormatterFactory() {
          public JFormattedTextField.AbstractFormatter getFormatter(final JFormattedTextField tf) {
            return new JFormattedTextField.AbstractFormatter() {
              public Object stringToValue(final String text) throws ParseException {
                try {
                  return axisModel.getFormat().parse(text);
                } catch (CPFormat.ParsingException e) {
                  // Turns the model format's parsing error into the ParseException that
                  // JFormattedTextField expects, keeping its message and error offset.
                  throw new ParseException(e.getMessage(), e.getErrorOffset());
                }
              }

              public String valueToString(final Object value) throws ParseException {
                return axisModel.getFormat().formatHtml(value, false);
              }
            };
          }
        };
      } else {
        tf = new JFormattedTextField.AbstractFormatterFactory() {
          public JFormattedTextField.AbstractFormatter getFormatter(final JFormattedTextField tf) {
            return new JFormattedTextField.AbstractFormatter() {
              public Object stringToValue(final String text) throws ParseException {
                // With no model format, the default locale's number format handles both
                // directions.
                return NumberFormat.getNumberInstance().parse(text);
              }

              public String valueToString(final Object value) throws ParseException {
                return NumberFormat.getNumberInstance().format(value);
              }
            };
          }
        };
      }
      maxLabel.setFormatterFactory(tf);
      minLabel.setFormatterFactory(tf);
    }
    // Only numerical bounds can be typed in.
    maxLabel.setEditable(axisModel.isNumerical());
    minLabel.setEditable(axisModel.isNumerical());
  }

  public JButton getLabel() {
    return label;
  }

  public JComponent getMinLabel() {
    return minLabel;
  }

  public JComponent getMaxLabel() {
    return maxLabel;
  }

  private JFormattedTextField createMaxLabel() {
    final JFormattedTextField field = new JFormattedTextField() {
      public void updateUI() {
        // Clearing the font first lets super.updateUI install the look-and-feel font again;
        // otherwise the derived font would be kept and each UI change would shrink it another 2
        // points.
        setFont(null);
        super.updateUI();
        Font font = getFont();
        setFont(font.deriveFont(font.getSize2D() - 2.0F));
        setOpaque(false);
        setBorder(null);
      }

      public Dimension getPreferredSize() {
        // The height matches the view's gap before the track; the width is the field's own.
        return new Dimension(super.getPreferredSize().width,
                             axisView.getBeforeTrackGap());
      }
    };
    // Look-and-feel client properties making the field non-opaque with a half-transparent
    // background.
    field.putClientProperty("Synthetica.opaque", Boolean.FALSE);
    field.putClientProperty("Synthetica.background.alpha", 0.5f);
    field.addPropertyChangeListener("value", new PropertyChangeListener() {

      // Blocks nested calls: if changing the model leads back to this field's setValue, the nested
      // value event is ignored.
      private boolean updating = false;

      public void propertyChange(PropertyChangeEvent evt) {
        if (!updating) {
          updating = true;

          final Object value = field.getValue();
          // Formatted strings of non-numerical axes are not numbers and change nothing.
          if (value instanceof Number) {
            final double max = ((Number) value).doubleValue();

            final MutableBoundedInterval rangeSliderModel = axisView.getModel().getInterval();

            if (!AVOID_INFINITE_REEENTRANT_CALLS_USING_EPSILON) {
              // Pulls the interval's end down to the new maximum and keeps its start: start 2, end
              // 9 and max 7 give setValue(2, 5), so the end becomes 7.
              if (rangeSliderModel.getEnd() > max)
              {
                rangeSliderModel.setValue(rangeSliderModel.getStart(), max - rangeSliderModel.getStart());
              }
            } else {
              // Same as above, but an end within EPSILON of the new maximum is left as it is.
              if ((rangeSliderModel.getEnd() > max) && (Math.abs(rangeSliderModel.getEnd() - max) > EPSILON))
              {
                rangeSliderModel.setValue(rangeSliderModel.getStart(), max - rangeSliderModel.getStart());
              }
            }

            // The maximum is set only after the interval has been narrowed.
            axisView.getModel().setMaximum(max);
          }

          updating = false;
        }
      }

    });

    return field;
  }

  private JFormattedTextField createMinLabel() {
    final JFormattedTextField field = new JFormattedTextField() {
      public void updateUI() {
        setFont(null);
        super.updateUI();
        Font font = getFont();
        setFont(font.deriveFont(font.getSize2D() - 2.0F));
        setOpaque(false);
        setBorder(null);
      }

      public Dimension getPreferredSize() {
        // The height matches the view's gap after the track.
        return new Dimension(super.getPreferredSize().width,
                             axisView.getAfterTrackGap());
      }
    };
    field.putClientProperty("Synthetica.opaque", Boolean.FALSE);
    field.putClientProperty("Synthetica.background.alpha", 0.5f);

    field.addPropertyChangeListener("value", new PropertyChangeListener() {

      private boolean updating = false;

      public void propertyChange(PropertyChangeEvent evt) {
        if (!updating) {
          updating = true;

          final Object value = field.getValue();

          if (value instanceof Number) {
            final double min = ((Number) value).doubleValue();

            final MutableBoundedInterval rangeSliderModel = axisView.getModel().getInterval();

            if (!AVOID_INFINITE_REEENTRANT_CALLS_USING_EPSILON) {
              // Raises the interval's start to the new minimum and keeps its end: start 1, end 6
              // and min 3 give setValue(3, 3).
              if (rangeSliderModel.getStart() < min)
                rangeSliderModel.setValue(min, rangeSliderModel.getEnd() - min);
            } else {
              if ((rangeSliderModel.getStart() < min) && (Math.abs(rangeSliderModel.getStart() - min) > EPSILON))
                rangeSliderModel.setValue(min, rangeSliderModel.getEnd() - min);
            }

            // As in the maximum field, the minimum is set only after the interval has been
            // narrowed.
            axisView.getModel().setMinimum(min);
          }

          updating = false;
        }
      }
    });
    return field;
  }

}
