/*
 * Edits a colour map whose palette is a CustomPalette, showing the palette entries as table rows.
 * Each entry's fraction in the palette is converted to a threshold in data values between min and
 * max. setColorMap binds the map, moves the palette listener from the old palette to the new one,
 * and stores the range, using 0 and 1 when a bound is null. It also links the mode buttons and the
 * overflow and underflow controls to the properties of the new map and palette. Add, Remove, typed
 * thresholds and picked colours all change the palette through setColor, and the palette listener
 * refreshes the table, which rereads the entries on each call.
 */
package com.daltevex.colormap.swing;

import com.daltevex.colormap.MutableColorMap;
import com.daltevex.crossplatform.CPCheckBox;
import com.daltevex.crossplatform.CPColorPicker;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPRadioButtons;
import com.daltevex.format.CPFormat;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.swing.SwingColor;
import com.daltevex.palette.CustomPalette;
import com.daltevex.palette.InterpolatedPalette;
import com.daltevex.palette.PaletteListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.table.AbstractTableModel;
import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Edits a colour map through a palette of colours at thresholds of the data range: a table of the
 * thresholds and their colours, the mode between them, and the colours beyond the range.
 */
public class SwingCustomColorMapEditor extends AbstractSwingColorMapEditor {

    private final CPRadioButtons<JComponent, InterpolatedPalette.Mode> mode = factory.createRadioButtons(Arrays.asList(InterpolatedPalette.Mode.values()));
    private final CPCheckBox<JComponent> overColorSet = factory.createCheckBox("Overflow Color:", null);
    private final CPCheckBox<JComponent> underColorSet = factory.createCheckBox("Underflow Color:", null);
    private final CPColorPicker<JComponent, Color> overColor = factory.createColorPicker();
    private final CPColorPicker<JComponent, Color> underColor = factory.createColorPicker();
    private final EntriesModel entries = new EntriesModel();
    private final PaletteListener paletteListener = e -> entries.fireTableDataChanged();
    /**
     * The bound map's palette after the cast in setColorMap; null while no map is bound.
     */
    private CustomPalette<Color> palette;
    /**
     * The range used to convert fractions to thresholds; 0 to 1 by default, where threshold and
     * fraction coincide.
     */
    private double min;
    private double max = 1;

    /**
     * @param compact unused: the editor always shows all its rows
     */
    public SwingCustomColorMapEditor(boolean compact, boolean expertMode) {
        super(expertMode);
        JButton add = new JButton("Add");
        add.addActionListener(e -> {
            if (palette != null) {
                // Adds a white entry at fraction 0.5; with a range of 10 to 30 it shows as
                // threshold 20.
                palette.setColor(0.5, new SwingColor(Color.white));
            }
        });
        JButton remove = new JButton("Remove");
        remove.addActionListener(e -> {
            // getSelectedRow gives -1 when no row is selected, and then nothing is removed.
            int row = table.getSelectedRow();
            if (palette != null && row >= 0) {
                // Removal is setColor with a null colour at the selected entry's fraction.
                palette.setColor(entries.entry(row).getFraction(), null);
            }
        });
        // A colour picked in a row takes the same path as a table edit of column 1.
        CPComponent<JComponent> tablePanel = createColorTable(entries, (row, color) -> entries.setValueAt(color, row, 1), add, remove);
        form.add(factory.createLabel("Mode:"), mode);
        form.add(factory.createLabel("Thresholds:"), tablePanel);
        form.add(overColorSet, overColor);
        form.add(underColorSet, underColor);
        addCommonRows();
    }

    @SuppressWarnings("unchecked")
    public void setColorMap(MutableColorMap<Color> colorMap, Class type, Number min, Number max, CPFormat format) {
        bind(colorMap, min, max, format);
        if (palette != null) {
            palette.removePaletteListener(paletteListener);
        }
        // The cast requires the bound map's palette to be a CustomPalette of AWT colours.
        palette = colorMap == null ? null : (CustomPalette<Color>) colorMap.getPalette();
        this.min = min == null ? 0 : min.doubleValue();
        this.max = max == null ? 1 : max.doubleValue();
        // With a null map or palette, the mode and overflow/underflow controls keep their links to
        // the previous map.
        if (palette != null) {
            palette.addPaletteListener(paletteListener);
            mode.setSelection(palette.modeProperty());
            overColorSet.setProperty(colorMap.overColorSetProperty());
            underColorSet.setProperty(colorMap.underColorSetProperty());
            overColor.setProperty(colorMap.overColorProperty());
            underColor.setProperty(colorMap.underColorProperty());
        }
        entries.fireTableDataChanged();
    }

    /**
     * The palette's entries as rows of a threshold in data values and a colour.
     */
    private final class EntriesModel extends AbstractTableModel {

        /**
         * Copies the entries on each call, so row indices follow the order of getEntries at the
         * time of the call.
         */
        private List<InterpolatedPalette.Entry<Color>> entries() {
            return palette == null ? new ArrayList<InterpolatedPalette.Entry<Color>>() : new ArrayList<InterpolatedPalette.Entry<Color>>(palette.getEntries());
        }

        InterpolatedPalette.Entry<Color> entry(int row) {
            return entries().get(row);
        }

        public int getRowCount() {
            return entries().size();
        }

        public int getColumnCount() {
            return 2;
        }

        @Override
        public String getColumnName(int column) {
            return column == 0 ? "Threshold" : "Color";
        }

        @Override
        public Class<?> getColumnClass(int column) {
            return column == 0 ? Double.class : Color.class;
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // Only thresholds are edited in place; colours change through the picker callback,
            // which calls setValueAt directly.
            return column == 0;
        }

        public Object getValueAt(int row, int column) {
            InterpolatedPalette.Entry<Color> entry = entry(row);
            // threshold = min + fraction × (max − min); for example, with min 10, max 30 and
            // fraction 0.25 this gives 10 + 0.25 × 20 = 15.
            return column == 0 ? min + entry.getFraction() * (max - min) : entry.getColor().getNativeColor();
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            InterpolatedPalette.Entry<Color> entry = entry(row);
            if (column == 0 && value instanceof Number) {
                // This inverts the threshold formula: typing 15 on the range 10 to 30 gives (15 −
                // 10) / 20 = 0.25. When max equals min, every threshold maps to fraction 0 instead
                // of dividing by zero.
                double fraction = max == min ? 0 : (((Number) value).doubleValue() - min) / (max - min);
                // The entry moves by removal at its old fraction and re-adding at the new one; its
                // colour was read before the removal, so the colour is kept.
                palette.setColor(entry.getFraction(), null);
                palette.setColor(fraction, entry.getColor());
            } else if (column == 1 && value instanceof Color) {
                // Wraps the picked AWT colour and replaces the colour at the entry's own fraction.
                CPColor<Color> color = new SwingColor((Color) value);
                palette.setColor(entry.getFraction(), color);
            }
        }
    }
}
