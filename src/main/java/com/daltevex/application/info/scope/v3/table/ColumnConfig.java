/*
 * Reads a configuration table in which each row describes one display column, matches those rows
 * by name to columns of a data table, and serves the matched rows as the table's columns. The
 * constructor finds each known config header once, then builds two maps: dataColumns from config
 * row to data column, and rows from table column to config row. For each config row it also builds
 * a button model, a Format chosen by the Format and Pattern cells, and a heat or range renderer
 * whose value range comes from the Min and Max cells or from the data. Every table-column accessor
 * goes through rows first, so config rows with no matching data column never appear, and
 * fireChanged passes events to the registered refresh listeners.
 */
package com.daltevex.application.info.scope.v3.table;

import com.daltevex.application.info.scope.v3.color.ColorScheme;
import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.application.info.scope.v3.permutation.Permutation;
import com.daltevex.application.info.scope.v3.rangeslider.RangeSource;
import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.value.ValueModel;
import com.daltevex.button.ButtonModel;
import com.daltevex.button.SimpleButtonModel;
import com.daltevex.data.DataTable;
import com.daltevex.data.column.ColumnValues;
import com.daltevex.util.format.CharSetFormat;
import com.daltevex.util.format.ListFormat;
import com.daltevex.util.format.RepeatFormat;
import com.daltevex.util.resources.LocaleResources;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.Vector;

import javax.swing.table.TableCellRenderer;

public class ColumnConfig implements ColumnModel {
    /**
     * One slot per config row: the data column that row names, or -1 when the data table has no
     * column by that name.
     */
    private final int[] dataColumns;
    /**
     * One slot per table column, in config order: the config row that column shows. Its length is
     * the column count.
     */
    private final int[] rows;
    /**
     * Positions of the config table's header columns, found by name; each is -1 when the config
     * has no such header.
     */
    private final int columnNameIndex;
    private final int headerNameIndex;
    private int columnCount;
    private final int colorIndex;
    private final int scaleIndex;
    private final DataTable config;
    private boolean ready;
    private int lastIndex;
    /**
     * Buttons, range sources, formats and renderers below are indexed by config row, not by table
     * column, so readers must map through rows first.
     */
    private final ButtonModel[] buttons;
    private final RangeSource[] rangeSources;
    private final int unitIndex;

    private final int minIndex;
    private final int maxIndex;
    private final int collapsedIndex;
    private final int formatIndex;
    private final int patternIndex;
    private final int rendererIndex;
    private final Format[] formats;
    private final DataTable data;
    private final Vector listeners;
    private final TableCellRenderer[] renderers;
    private final Permutation permutation;
    private final ColorScheme colorScheme;
    private final SelectionModel selection;
    private final RowFilter rowFilter;
    private final ValueModel valueModel;
    int columnTitleIndex;
    int headerIndex;

    public ColumnConfig(DataTable config, DataTable data, ColorScheme colorScheme, SelectionModel selection, RowFilter rowFilter, Permutation permutation, ValueModel valueModel, final LocaleResources resources) {
        this.config = config;
        this.listeners = new Vector();

        this.scaleIndex = config.indexOf("Scale");
        if (scaleIndex == -1) {
            this.data = data;
        } else {
            this.data = data;
        }
        this.colorScheme = colorScheme;
        this.selection = selection;
        this.rowFilter = rowFilter;
        this.permutation = permutation;
        this.valueModel = valueModel;
        columnNameIndex = config.indexOf("ColumnName");
        columnTitleIndex = config.indexOf("ColumnTitle", resources.getDefaultValue());
        unitIndex = config.indexOf("Unit");
        headerNameIndex = config.indexOf("HeaderName");
        headerIndex = config.indexOf("Header", resources.getDefaultValue());
        colorIndex = config.indexOf("Color");
        minIndex = config.indexOf("Min");
        maxIndex = config.indexOf("Max");
        collapsedIndex = config.indexOf("Collapsed");
        formatIndex = config.indexOf("Format");
        patternIndex = config.indexOf("Pattern");
        rendererIndex = config.indexOf("Renderer");

        // Hook up so we can update the labels
        resources.addListener(new TitleUpdater(this, config, resources));

        // Count the configured columns found in the data
        columnCount = 0;
        // The first pass only counts matches so that rows can be sized exactly. A config row that
        // names no data column is reported on standard error and left out of the table.
        for (int i = 0; i < config.getRowCount(); i++) {
            if (data.indexOf(columnName(i)) != -1) {
                columnCount++;
            } else {
                System.err.println("Did not find " + columnName(i));
            }
        }
        // Equals -1 when no configured column is found.
        lastIndex = columnCount - 1;
        // The array keeps one slot per config row, including rows whose column is missing, and
        // those slots hold -1. The table's columns are the config rows whose column was found.
        dataColumns = new int[config.getRowCount()];
        rows = new int[columnCount];
        // found advances only on a match. Example: config rows A, B and C, with B absent from the
        // data and a and c the data positions of A and C, give dataColumns {a, -1, c} and rows {0,
        // 2}, so table column 1 reads config row 2.
        for (int i = 0, found = 0; i < config.getRowCount(); i++) {
            dataColumns[i] = data.indexOf(columnName(i));
            if (dataColumns[i] != -1) {
                rows[found++] = i;
            }
        }

        // Range Sources
        rangeSources = new RangeSource[config.getRowCount()];

        // Buttons
        buttons = new ButtonModel[config.getRowCount()];
        for (int i = 0; i < config.getRowCount(); i++) {
            buttons[i] = new SimpleButtonModel();
        }

        // Formats
        formats = new Format[config.getRowCount()];
        for (int i = 0; i < config.getRowCount(); i++) {
            // The Format cell picks the Format class and the Pattern cell gives its pattern. A
            // null or unrecognised name, or no Format header at all, leaves the slot null. For
            // example, Format "decimal" with Pattern "0.00" yields a DecimalFormat that shows
            // 3.14159 as 3.14.
            if (formatIndex >= 0) {
                Object format = config.getValueAt(i, formatIndex);
                if (format == null) {
                    formats[i] = null;
                } else if (format.equals("decimal")) {
                    String pattern = (String) config.getValueAt(i, patternIndex);
                    formats[i] = new DecimalFormat(pattern);
                } else if (format.equals("symbol")) {
                    String pattern = (String) config.getValueAt(i, patternIndex);
                    formats[i] = new RepeatFormat(pattern);
                } else if (format.equals("sequence")) {
                    String pattern = (String) config.getValueAt(i, patternIndex);
                    formats[i] = new CharSetFormat(pattern);
                } else if (format.equals("vector")) {
                    String pattern = (String) config.getValueAt(i, patternIndex);
                    formats[i] = new ListFormat(pattern);
                } else {
                    formats[i] = null;
                }
            } else {
                formats[i] = null;
            }
        }

        // Renderers
        renderers = new TableCellRenderer[config.getRowCount()];
        for (int i = 0; i < config.getRowCount(); i++) {
            // Only config rows with a Renderer cell get a renderer. Each one needs a numeric
            // range, taken from the Min and Max cells when they are present and otherwise scanned
            // from the data column.
            if (rendererIndex >= 0) {
                Object renderer = config.getValueAt(i, rendererIndex);
                if (renderer == null) {
                    renderers[i] = null;
                } else {
                    // Minimum
                    Number min = null;
                    if (minIndex >= 0) {
                        min = (Number) config.getValueAt(i, minIndex);
                    }
                    // The scan starts at Double.MAX_VALUE so that the first number replaces it,
                    // and it skips nulls and non-numbers. Example: the values 4, "x" and 9 give a
                    // min of 4. A row with no data column (-1) skips the scan, and a column with
                    // no numbers leaves min at Double.MAX_VALUE.
                    if (min == null) {
                        min = Double.MAX_VALUE;
                        for (int r = 0; dataColumns[i] >= 0 && r < data.getRowCount(); r++) {
                            Object value = data.getValueAt(r, dataColumns[i]);
                            if (value != null && value instanceof Number) {
                                Number number = ((Number) value);
                                if (number.doubleValue() < min.doubleValue()) {
                                    min = number;
                                }
                            }
                        }
                    }

                    // Maximum
                    Number max = null;
                    if (maxIndex >= 0) {
                        max = (Number) config.getValueAt(i, maxIndex);
                    }
                    if (max == null) {
                        // -Double.MAX_VALUE is the most negative double. Double.MIN_VALUE is the
                        // smallest positive one, and an all-negative column would never replace
                        // it.
                        max = -Double.MAX_VALUE;
                        for (int r = 0; dataColumns[i] >= 0 && r < data.getRowCount(); r++) {
                            Object value = data.getValueAt(r, dataColumns[i]);
                            if (value != null && value instanceof Number) {
                                Number number = ((Number) value);
                                if (number.doubleValue() > max.doubleValue()) {
                                    max = number;
                                }
                            }
                        }
                    }

                    // Renderers
                    if (renderer.equals("heat")) {
                        // Both renderer kinds get this object as their column model and the range
                        // as doubles; any other renderer name leaves the slot null.
                        HeatCellRenderer hRenderer = new HeatCellRenderer(colorScheme, selection, rowFilter, this, valueModel, min.doubleValue(), max.doubleValue());
                        renderers[i] = hRenderer;
                    } else if (renderer.equals("range")) {
                        BarRenderer barRenderer = new BarRenderer(colorScheme, selection, rowFilter, this, valueModel, min.doubleValue(), max.doubleValue());
                        renderers[i] = barRenderer;
                    }
                }
            }
        }

        ready = false;
    }

    final ColumnModel getColumnModel() {
        return this;
    }

    /**
     * Takes a config row index, unlike the table-column accessors below.
     */
    public Object columnName(int column) {
        return config.getValueAt(column, columnNameIndex);
    }

    /**
     * Two lookups: table column i goes to its config row through rows, then to the data column
     * through dataColumns.
     */
    public ColumnValues getColumnValues(int i) {
        return data.getColumn(dataColumns[rows[i]]);
    }

    public int getColumnCount() {
        // Counts the config rows whose data column was found.
        return rows.length;
    }

    public Format getFormat(int column) {
        return formats[rows[column]];
    }

    /**
     * Null when the column's config row set no renderer or an unknown one.
     */
    public TableCellRenderer getRenderer(int column) {
        return renderers[rows[column]];
    }

    public String columnTitle(int column) {
        // A non-String title cell makes the cast throw ClassCastException, and a null cell returns
        // null.
        return ((String) (config.getValueAt(rows[column], columnTitleIndex)));
    }

    public void addListener(RefreshListener listener) {
        listeners.add(listener);
    }

    public void removeListener(RefreshListener listener) {
        listeners.remove(listener);
    }

    /**
     * Listeners are called in registration order, each with the same event.
     */
    void fireChanged(TableEvent event) {
        for (int i = 0; i < listeners.size(); i++) {
            ((RefreshListener) (listeners.elementAt(i))).onRefresh(event);
        }
    }


}
