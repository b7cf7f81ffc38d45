/*
 * Paints a cell whose background is taken from a color scale according to where its numeric value
 * falls between a fixed minimum and maximum, and draws the text in the old background color.
 * Non-numeric values keep the plain colors.
 */
package com.daltevex.application.info.scope.v3.table;

import com.daltevex.application.info.scope.v3.color.ColorScheme;
import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.value.ValueModel;
import com.daltevex.color.ColorModelSet;
import com.daltevex.color.DefaultColorModelSet;

import java.awt.Color;
import java.awt.Graphics;

public class HeatCellRenderer extends RowRenderer {
    private ColorModelSet colorScale;
    private double minValue;
    private double maxValue;

    public HeatCellRenderer(ColorScheme colorScheme, SelectionModel selection, RowFilter rowFilter, ColumnModel columnModel, ValueModel valueModel, double minValue, double maxValue) {
        super(colorScheme, selection, rowFilter, columnModel, valueModel);
        this.minValue = minValue;
        this.maxValue = maxValue;
        colorScale = new DefaultColorModelSet();
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Background
        g.setColor(background);
        g.fillRect(0, 0, getWidth(), getHeight());

        // Heat
        if (value instanceof Number) {
            // The value is clamped to the range and then scaled to a color index. Example: a range
            // of 0 to 10 and a scale of 11 colors turn 2.5 into index 2, while 15 clamps to 10 and
            // gives index 10. When max equals min, the division is 0/0, which is NaN, and the int
            // cast turns it into index 0.
            double dValue = Math.max(Math.min(((Number) value).doubleValue(), maxValue), minValue);

            int index = (int) ((colorScale.size() - 1) * (dValue - minValue) / (maxValue - minValue));
            Color heatColor = colorScale.getColor(index);
            // The old background becomes the text color and the heat color becomes the background;
            // both are also set on the component.
            foreground = background;
            background = heatColor;

            g.setColor(background);
            g.fillRect(0, 0, getWidth(), getHeight());

            setForeground(foreground);
            setBackground(background);
		}

        // Label
        g.setColor(foreground);
        super.paintComponent(g);
    }


}
