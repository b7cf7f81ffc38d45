/*
 * Paints a vertical axis strip: a shaded trapezoid that relates the full data range to the visible
 * one, the axis line, tick marks and number labels. Tick values come from the AxisModel and are
 * turned into pixel rows by its CoordinateSystemModel, while the axis view's size sets the border
 * positions. The trapezoid colour is read from the properties model when the renderer is built,
 * and again on each properties change, which also repaints the view. drawTickLabelsAndMarks picks
 * one fixed or scientific number pattern for all labels from a width budget, then thins the inner
 * labels so they do not overlap.
 */
package com.daltevex.drawing.axis;

import com.daltevex.color.ColorModel;
import com.daltevex.drawing.coordinate.CoordinateSystemModel;
import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * VerticalAxisRenderer draws the left or right vertical axis.
 * The drawTickLabelsAndMarks method writes labels using a variable-precision format.
 *
 */
public class VerticalAxisRenderer implements AxisRenderer
{
    /**
     * Reads the colour once before the listener is registered, so the first paint already has one;
     * a null properties model skips both steps and leaves rangeTrapezoidColor null.
     */
    public VerticalAxisRenderer(final AxisModel axisModel, final AxisView axisView,
                                final PropertiesModel propertiesModel)
    {
        this.axisModel = axisModel;
        this.axisView = axisView;
        this.propertiesModel = propertiesModel;
        updateProperties(propertiesModel);

        if (propertiesModel != null)
        {
            propertiesModel.addPropertiesListener(new PropertiesListener()
            {
                public void propertiesChanged(PropertiesEvent e)
                {
                    // The colour is re-read before the repaint, so the repaint uses the new value.
                    updateProperties(propertiesModel);
                    axisView.repaint();
                }
            });
        }
    }

    //
    // implements methods of AxisRenderer
    //
    public void drawAxis(Graphics g,
                         int alignment,
                         boolean drawRangeTrapezoid,
                         double fullRangeMin,
                         double fullRangeMax,
                         int marginLow,
                         int marginHigh)
    {

        // size of the axis view
        Dimension d = axisView.getSize();

        // draw range bar
        if (drawRangeTrapezoid)
        {
            // The left edge spans the full view height, while the right edge spans only the part
            // of the full range that the model currently shows, mapped into the height minus both
            // margins and flipped so larger values sit higher.
            CoordinateSystemModel coordinateSystem = axisModel.getCoordinateSystemModel();

            final int[] x = new int[4];
            final int[] y = new int[4];

            x[0] = 0;
            y[0] = 0;
            x[1] = 0;
            y[1] = d.height - 1;
            x[2] = d.width - 1;
            // Example: full range 0..100, visible 25..75, height 200, margins 10 and 10 give a
            // span of 180; y[2] = 0.25*180 + 10 = 55, flipped to 145, and y[3] = 135 + 10 = 145,
            // flipped to 55.
            y[2] = (int) (((coordinateSystem.getWorldMinY() - fullRangeMin) / (fullRangeMax - fullRangeMin)) * (d.height - marginHigh - marginLow));
            y[2] += marginLow;
            y[2] = d.height - y[2];
            x[3] = d.width - 1;
            y[3] = (int) (((coordinateSystem.getWorldMaxY() - fullRangeMin) / (fullRangeMax - fullRangeMin)) * (d.height - marginHigh - marginLow));
            y[3] += marginLow;
            y[3] = d.height - y[3];

            // Alignment 4 mirrors every x, so the full-height edge moves to the right border and
            // the visible-range edge to the left.
            if (alignment == 4)
            {
                for (int i = 0; i < 4; i++)
                {
                    x[i] = d.width - 1 - x[i];
                }
            }

            g.setColor(rangeTrapezoidColor);
            g.fillPolygon(x, y, 4);
        }

        // draw the axis line
        g.setColor(Color.black);

        int x;
        // Alignment 3 puts the line on the left border; any other value, 4 included, uses the
        // right border.
        if (alignment == 3)
        {
            x = 0;
        }
        else
        {
            x = d.width - 1;
        }
        g.drawLine(x, 0, x, d.height - 1);
    }

    /**
     * Draws a 5-pixel tick at the screen row of each tick value, against the same border that
     * drawAxis chose for this alignment.
     */
    public void drawTickMarks(Graphics g,
                              int alignment)
    {
        CoordinateSystemModel coordinateSystem = axisModel.getCoordinateSystemModel();
        double[] values = axisModel.getTickValues();
        g.setColor(Color.black);

        final int tick_length = 5;
        int x1;
        int x2;
        Dimension d = axisView.getSize();
        if (alignment == 3)
        {
            x1 = 0;
            x2 = tick_length - 1;
        }
        else
        {
            x1 = d.width - tick_length;
            x2 = d.width - 1;
        }

        for (int i = 0; i < values.length; i++)
        {
            int y = coordinateSystem.yWorldToScreen(values[i]);

            g.drawLine(x1, y, x2, y);
        }
    }

    /**
     * Labels every tick with the locale's default number format, but switches all labels to one
     * scientific pattern once any value exceeds the view's largest label value.
     */
    public void drawTickLabels(Graphics g,
                               int alignment)
    {
        NumberFormat nf = NumberFormat.getNumberInstance();
        DecimalFormat df = (DecimalFormat) nf;

        double[] values = axisModel.getTickValues();
        for (int i = 0; i < values.length; i++)
        {
            if (values[i] > axisView.getLargestLabelValue())
            {
                int max_label_length =
                        df.format(axisView.getLargestLabelValue()).length();
                // Example: if the largest label value formats to 6 characters, 2 fraction digits
                // give "0.##E0"; 4 characters or fewer fall back to "0E0".
                int num_fraction_digits = max_label_length - 4;
                if (num_fraction_digits > 0)
                {
                    // make pattern that is "0.###...E0" of the correct length
                    char[] c = new char[num_fraction_digits];
                    for (int j = 0; j < c.length; j++)
                    {
                        c[j] = '#';
                    }
                    String pattern = "0." + String.copyValueOf(c) + "E0";
                    df.applyPattern(pattern);
                }
                else
                {
                    df.applyPattern("0E0");
                }
                // One value over the limit settles the pattern for every label, so the scan stops
                // there.
                break;
            }
        }

        String[] labels = new String[values.length];
        for (int i = 0; i < values.length; i++)
        {
            labels[i] = df.format(values[i]);
        }

        CoordinateSystemModel coordinateSystem = axisModel.getCoordinateSystemModel();

        final int arbitrary_beautification_correction_to_line_up_minus_sign_with_tick = 2;
        // Moving the baseline about half the ascent below the tick row centres the digits on the
        // tick; for example, ascent 12 gives a shift of 4 pixels.
        int label_shift = g.getFontMetrics().getAscent() / 2 -
                arbitrary_beautification_correction_to_line_up_minus_sign_with_tick;

        g.setColor(Color.black);
        for (int i = 0; i < values.length; i++)
        {
            int x = getLabelXPosition(alignment, g, labels, i);
            int y = coordinateSystem.yWorldToScreen(values[i]) + label_shift;

            g.drawString(labels[i], x, y);
        }

    }

    /**
     * Draws labels and ticks together: the first and last values always get a label and a long
     * tick, inner values get a label only where it fits, and every inner value gets a short tick.
     */
    public void drawTickLabelsAndMarks(Graphics g,
                                       int alignment)
    {
        // Treated as a character count, since it is compared with digit counts below.
        int max_label_length = axisView.getMaxLabelWidth();
        // Fraction digits are cut from this string, so asking for more digits than its length
        // makes substring throw.
        final String pattern_template =
                "#########################################################";
        double[] values = axisModel.getTickValues();

        // compute max integer length of all tick mark values
        int max_integer_length = 1;
        int max_exponent = 0;
        for (int i = 0; i < values.length; i++)
        {
            // Counts the digits of the integer part; for example, -250.7 gives 3.
            int integer_length = String.valueOf((int) Math.abs(values[i])).length();
            if (integer_length > max_integer_length)
            {
                max_integer_length = integer_length;
            }
            // Keeps the exponent with the largest magnitude, and the first one on ties. For zero
            // the cast gives Integer.MIN_VALUE, whose Math.abs stays negative, so a zero tick
            // never wins.
            int exponent = extractExponent(values[i]);
            if (Math.abs(exponent) > Math.abs(max_exponent))
            {
                max_exponent = exponent;
            }
        }

        String pattern;
        // Scientific is chosen when the integer digits plus one exceed the budget, or when a
        // negative exponent plus 3 does. Example: budget 8 and a largest value of 12312343 (8
        // digits) give 9 > 8, so the pattern becomes "0.####E0".
        if (
                (max_exponent >= 0 && max_integer_length + 1 > max_label_length) ||
                        (max_exponent < 0 && -max_exponent + 3 > max_label_length)
        )
        {
            // use "scientific" notation to display tick labels
            // e.g. (int) 12312343 -> 1.23E7
            // e.g. (double) 12312.343 -> 1.23E4
            // e.g. (double) 0.0936 -> 9.3E-2
            int num_fraction_digits = max_label_length - 4;
            if (num_fraction_digits > 0)
            {
                pattern = "0." +
                        pattern_template.substring(0, num_fraction_digits) + "E0";
            }
            else
            {
                pattern = "0E0";
            }
        }
        else
        {
            // in this case values fit in max_label_length -> use "fixed" format
            int num_fraction_digits = max_label_length - max_integer_length - 2;
            if (num_fraction_digits > 0)
            {
                pattern = "0." + pattern_template.substring(0, num_fraction_digits);
            }
            else
            {
                pattern = "0";
            }
        }

        NumberFormat nf = NumberFormat.getNumberInstance();
        DecimalFormat df = (DecimalFormat) nf;
        df.applyPattern(pattern);

        CoordinateSystemModel coordinateSystem = axisModel.getCoordinateSystemModel();

        String[] labels = new String[values.length];
        // Rows are computed once here and reused for the labels, the long ticks and the short
        // ticks.
        int[] tick_y_screen_position = new int[values.length];
        for (int i = 0; i < values.length; i++)
        {
            labels[i] = df.format(values[i]);
            tick_y_screen_position[i] = coordinateSystem.yWorldToScreen(values[i]);
        }

        // get y shift (in number of pxls) of label to leave room
        // for underflow of a few pixels
        final int arbitrary_beautification_correction_to_line_up_minus_sign_with_tick = 2;
        int height_returned_by_system = g.getFontMetrics().getAscent();
        int label_shift = ((height_returned_by_system) / 2)
                - arbitrary_beautification_correction_to_line_up_minus_sign_with_tick;

        // get the height in pxls of the text of tick labels, minus
        // any underflow. we assume here that all labels are equal in height.
        int label_height =
                height_returned_by_system -
                        2 * arbitrary_beautification_correction_to_line_up_minus_sign_with_tick;
        // A font ascent below 4 would give a negative height; clamping also sets the shift to 0,
        // so labels then sit on the tick row.
        if (label_height < 0)
        {
            label_height = 0;
            label_shift = 0;
        }

        Dimension d = axisView.getSize();

        final int tick_length = 5;
        final int tick_length_short = 2;
        int tick_x1;
        int tick_x2;
        int tick_x1_short;
        int tick_x2_short;
        // Alignment 3 hangs both tick lengths off the left border; any other value hangs them off
        // the right border.
        if (alignment == 3)
        {
            tick_x1 = 0;
            tick_x2 = tick_length - 1;
            tick_x1_short = 0;
            tick_x2_short = tick_length_short - 1;
        }
        else
        {
            tick_x1 = d.width - tick_length;
            tick_x2 = d.width - 1;
            tick_x1_short = d.width - tick_length_short;
            tick_x2_short = d.width - 1;
        }

        g.setColor(Color.black);

        // draw first label and tick
        int top_of_first_label = label_height;
        // Index 0 is drawn first, and its baseline is clamped to the bottom pixel row.
        if (labels.length > 0)
        {
            int label_x = getLabelXPosition(alignment, g, labels, 0);
            int tick_y = tick_y_screen_position[0];
            int label_y = tick_y + label_shift;

            // prevent bottom of label from going "off the bottom" of the window
            if (label_y > d.height - 1)
                label_y = d.height - 1;

            g.drawString(labels[0], label_x, label_y);
            g.drawLine(tick_x1, tick_y, tick_x2, tick_y);
            // Records the label's top edge for the overlap test below; for example, baseline 195
            // with height 8 gives a top of 188.
            top_of_first_label = label_y - (label_height - 1);
        }

        // draw last label and tick
        int bottom_of_last_label = 0;
        if (labels.length > 0)
        {
            int label_x = getLabelXPosition(alignment, g, labels, labels.length - 1);
            int tick_y = tick_y_screen_position[values.length - 1];
            int label_y = tick_y + label_shift;
            // prevent top of label from going "off the top" of the window
            if (label_y - label_height < 0)
            {
                label_y = label_height;
            }
            bottom_of_last_label = label_y;
            g.drawString(labels[labels.length - 1], label_x, label_y);
            g.drawLine(tick_x1, tick_y, tick_x2, tick_y);
        }

        // now draw inner labels if there is room, displaying as few
        // as possible
        int available_space =
                top_of_first_label - bottom_of_last_label + 1;

        // leave a pxl of space between labels
        int number_of_labels_that_fit =
                available_space / (label_height + 2);
        // Example: 12 values with room for 4 labels give interval ceil(10/4) = 3, so indices 3, 6
        // and 9 are tried.
        if (number_of_labels_that_fit > 0)
        {
            int interval =
                    (int) Math.ceil((double) (labels.length - 2) / (double) number_of_labels_that_fit);
            // With two or fewer values the quotient is zero or negative, so the step is forced to
            // at least 1.
            if (interval < 1)
                interval = 1;
            for (int i = interval; i < values.length - 1; i += interval)
            {
                int label_x = getLabelXPosition(alignment, g, labels, i);
                int tick_y = tick_y_screen_position[i];
                int label_y = tick_y + label_shift;
                // Skips any label that would come within a pixel of the first or last label, and
                // skips its long tick too.
                if ((label_y < top_of_first_label - 1) &&
                        (label_y - (label_height - 1) > bottom_of_last_label + 1))
                {
                    g.drawString(labels[i], label_x, label_y);
                    g.drawLine(tick_x1, tick_y, tick_x2, tick_y);
                }
            }
        }

        // for every remaining value, just draw a tick
        for (int i = 1; i < values.length - 1; i++)
        {
            // Inner values that got a label already have a long tick, which this short tick
            // overlaps.
            int tick_y = tick_y_screen_position[i];
            g.drawLine(tick_x1_short, tick_y, tick_x2_short, tick_y);
        }
    }

    //
    // private accessors
    //
    private int extractExponent(double value)
    {
        // Returns floor(log10(|value|)); for example, 0.0936 gives -2 and 12312.343 gives 4.
        double _LOG10SCALE = 1. / Math.log(10.);
        int exponent = (int) Math.floor(Math.log(Math.abs(value)) * _LOG10SCALE);
        return exponent;
    }

    /**
     * Alignment 3 starts every label 10 pixels from the left border; otherwise each label is
     * right-aligned 10 pixels in from the right border using its own measured width.
     */
    private int getLabelXPosition(int alignment, Graphics g, String[] labels, int labelIndex)
    {
        final int label_spacing = 10;
        Dimension d = axisView.getSize();
        int x;
        if (alignment == 3)
        {
            x = label_spacing;
        }
        else
        {
            int width = g.getFontMetrics().stringWidth(labels[labelIndex]);
            x = d.width - 1 - label_spacing - width;
        }
        return x;
    }

    private void updateProperties(PropertiesModel propertiesModel)
    {
        if (propertiesModel != null)
        {
            // The key is looked up under the runtime class, so a subclass reads its own entry, and
            // the stored value must be a ColorModel or the cast throws.
            rangeTrapezoidColor = ((ColorModel) propertiesModel.getValue(VerticalAxisRenderer.this.getClass(), "rangeTrapezoidColor")).getColor();
        }
    }

    //
    // private variables
    //
    private AxisModel axisModel;

    private AxisView axisView;

    private PropertiesModel propertiesModel;

    // Properties
    private Color rangeTrapezoidColor;

}
