/*
 * Edits a categorical colour map in a Swing form. A two-column table lists each value that has an
 * assigned colour, a colour picked in a row is written back with setColor, and Reset clears the
 * assigned colours. setColorMap detaches the change listener from the previously bound map, binds
 * the new map and attaches the listener to it, so the table refreshes whenever the bound map
 * changes. ValuesModel keeps no rows of its own and rereads the bound map on every call.
 */
package com.daltevex.colormap.swing;

import com.daltevex.colormap.MutableColorMap;
import com.daltevex.colormap.ColorMapListener;
import com.daltevex.igraphics.swing.SwingColor;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.table.AbstractTableModel;
import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * Edits a colour map of colours assigned to values: a table of the values and their colours, and
 * a reset to the colours of the qualitative palette.
 */
public class SwingCategoricalColorMapEditor extends AbstractSwingColorMapEditor {

    private final ValuesModel values = new ValuesModel();

    /**
     * Refreshes the whole table on any change of the bound map, since the rows are rebuilt from
     * the map on each read.
     */
    private final ColorMapListener listener = e -> values.fireTableDataChanged();

    /**
     * @param actions further actions shown as buttons under the table, or null
     */
    public SwingCategoricalColorMapEditor(Action[] actions, boolean expertMode) {
        super(expertMode);
        JButton reset = new JButton("Reset");
        // Does nothing while no map is bound.
        reset.addActionListener(e -> {
            if (colorMap != null) {
                colorMap.clearAssignedColor();
            }
        });
        // Reset comes first, followed by one button for each given action in array order; a null
        // array adds only Reset.
        List<JButton> buttons = new ArrayList<JButton>();
        buttons.add(reset);
        if (actions != null) {
            for (Action action : actions) {
                buttons.add(new JButton(action));
            }
        }
        // The picked colour is stored under the row's value from column 0, wrapped as a
        // SwingColor.
        form.add(factory.createLabel("Colors:"), createColorTable(values, (row, color) -> {
            if (colorMap != null) {
                colorMap.setColor(values.getValueAt(row, 0), new SwingColor(color));
            }
        }, buttons.toArray(new JButton[0])));
        addCommonRows();
    }

    public void setColorMap(MutableColorMap<Color> colorMap, Class type) {
        if (this.colorMap != null) {
            this.colorMap.removeColorMapListener(listener);
        }
        // This editor passes no range and no format, only the map.
        bind(colorMap, null, null, null);
        if (colorMap != null) {
            colorMap.addColorMapListener(listener);
        }
        // Fires even when the new map is null, so the table empties to zero rows.
        values.fireTableDataChanged();
    }

    /**
     * The values with an assigned colour, and that colour.
     */
    private final class ValuesModel extends AbstractTableModel {

        /**
         * Copies the assigned values into a new list on each call, so row order follows the
         * iteration order of getAssignedValues; with no bound map there are zero rows.
         */
        private List<Object> keys() {
            return colorMap == null ? new ArrayList<Object>() : new ArrayList<Object>(colorMap.getAssignedValues());
        }

        public int getRowCount() {
            return keys().size();
        }

        public int getColumnCount() {
            return 2;
        }

        @Override
        public String getColumnName(int column) {
            return column == 0 ? "Value" : "Color";
        }

        @Override
        public Class<?> getColumnClass(int column) {
            return column == 0 ? Object.class : Color.class;
        }

        public Object getValueAt(int row, int column) {
            Object key = keys().get(row);
            // Column 1 looks up the key's colour and unwraps it to an AWT Color for the table's
            // renderer.
            return column == 0 ? key : colorMap.getColor(key).getNativeColor();
        }
    }
}
