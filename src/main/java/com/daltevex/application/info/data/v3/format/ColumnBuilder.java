/*
 * Turns a format table into a two-level tree and writes the tree back out as a table. The tree has
 * section nodes (ColorNode) under the root and column nodes (ColumnNode) under each section. load
 * reads the table row by row: it starts a section whenever the header name changes, then hangs one
 * ColumnNode per row under the current section. build walks the tree and writes one row per column
 * node, using the same column names that load reads, so its output can be passed back into load.
 * The data model stored by load is read by the ColumnNode constructor and by build, so load must
 * run first.
 */
package com.daltevex.application.info.data.v3.format;

import com.daltevex.application.info.data.v3.layout.DataListener;
import com.daltevex.color.ColorModel;
import com.daltevex.color.RGBColorModel;
import com.daltevex.data.DataTable;
import com.daltevex.data.MutableDataTable;
import com.daltevex.data.arraymodel.ObjectArrayDataModel;
import com.daltevex.data.column.ColumnView;
import com.daltevex.data.matrix.DoubleTable;
import com.daltevex.tree.MapHierarchy;

public final class ColumnBuilder extends MapHierarchy {
    /**
     * Table of numeric columns that the nodes point into by index; stays null until load is given
     * a non-null format table.
     */
    private DoubleTable dataModel;

    public ColumnBuilder() {
        super(new ColorNode("Root"));
    }

    /**
     * Does nothing when formatTable is null, which keeps any earlier data model. Existing children
     * are not cleared, so a second call appends more sections to the root.
     */
    public final void load(DoubleTable dataModel, DataTable formatTable) {
        if (formatTable != null) {
            this.dataModel = dataModel;
            ColumnView columnNameColumnView = formatTable.getColumn(formatTable.getColumnIndex("ColumnName"));
            ColumnView columnTitleColumnView = formatTable.getColumn(formatTable.getColumnIndex("ColumnTitle"));
            ColumnView headerNameColumnView = formatTable.getColumn(formatTable.getColumnIndex("HeaderName"));
            ColumnView headerTitleColumnView = formatTable.getColumn(formatTable.getColumnIndex("Header"));
            ColumnView minColumnView = formatTable.getColumn(formatTable.getColumnIndex("Min"));
            ColumnView maxColumnView = formatTable.getColumn(formatTable.getColumnIndex("Max"));
            ColumnView colorColumnView = formatTable.getColumn(formatTable.getColumnIndex("Color"));
            ColumnView collapsedColumnView = formatTable.getColumn(formatTable.getColumnIndex("Collapsed"));
            ColumnView formatColumnView = formatTable.getColumn(formatTable.getColumnIndex("Format"));
            ColumnView patternColumnView = formatTable.getColumn(formatTable.getColumnIndex("Pattern"));
            ColumnView scaleColumnView = formatTable.getColumn(formatTable.getColumnIndex("Scale"));

            ColorNode sectionNode = null;
            // On row 0 the null test short-circuits, so the header name at row - 1 is only read
            // from row 1 on. Rows sharing a header name must be adjacent: with names A, A, B, A,
            // the fourth row starts a second A section.
            for (int row = 0; row < formatTable.getRowCount(); row++) {
                // A new section starts whenever the header name changes
                if (sectionNode == null || !((String) headerNameColumnView.getValueAt(row)).equals(headerNameColumnView.getValueAt(row-1))) {
                    sectionNode = new ColorNode((String) headerTitleColumnView.getValueAt(row));
                    addChild(getRoot(), sectionNode);
                    // A section's color and collapsed flag come only from its first row; the
                    // values on later rows of the same section are ignored.
                    sectionNode.setColor(((ColorModel) colorColumnView.getValueAt(row)).getColor());
                    sectionNode.setCollapsed((Boolean) collapsedColumnView.getValueAt(row));
                }

                // Any exception raised while building the node, such as a failed cast or lookup,
                // is reported as a missing column, and the original exception is not attached as
                // the cause.
                try {
                    // The constructor reads the column's name, min and max from the data model
                    // that was just stored, so this.dataModel must be set before this point.
                    ColumnNode columnNode = new ColumnNode(this, dataModel.getColumnIndex(columnNameColumnView.getValueAt(row)));
                    // Each optional view is checked for null. When one is skipped, the node keeps
                    // its defaults: the data column's name, its computed min and max, and null
                    // format, pattern and scale.
                    if (columnTitleColumnView != null) {
                        columnNode.setName((String) columnTitleColumnView.getValueAt(row));
                    }
                    if (minColumnView != null) {
                        columnNode.setMin((Number) minColumnView.getValueAt(row));
                    }
                    if (maxColumnView != null) {
                        columnNode.setMax((Number) maxColumnView.getValueAt(row));
                    }
                    if (formatColumnView != null) {
                        columnNode.setFormat((String) formatColumnView.getValueAt(row));
                    }
                    if (patternColumnView != null) {
                        columnNode.setPattern((String) patternColumnView.getValueAt(row));
                    }
                    if (scaleColumnView != null) {
                        columnNode.setScale((String) scaleColumnView.getValueAt(row));
                    }
                    addChild(sectionNode, columnNode);
                } catch (Exception e) {
                    throw new IllegalArgumentException("Cannot find column " + ((String) columnNameColumnView.getValueAt(row)));
                }
            }
        }
    }

    /**
     * Pairs each ColumnNode with the last ColorNode met before it in getSubtree's order. The root
     * is a ColorNode too, so a column attached straight to the root would take the root's values.
     */
    public final DataTable build() {
        // HeaderName and Header are both filled from the section's name, so a separate header name
        // given to load does not survive a round trip.
        String[] columnNames = {"ColumnName", "ColumnTitle", "HeaderName", "Header", "Color", "Min", "Max", "Collapsed", "Format", "Pattern", "Scale"};
        Class[] classes = {String.class, String.class, String.class, String.class, ColorModel.class, Double.class, Double.class, Boolean.class, String.class, String.class, String.class};
        MutableDataTable table = new MutableDataTable(columnNames, classes);
        ColorNode sectionNode = null;
        int r = 0;
        for (DataListener item : (Iterable<DataListener>) getSubtree(getRoot())) {
            if (item instanceof ColorNode) {
                sectionNode = (ColorNode) item;
            } else if (item instanceof ColumnNode) {
                ColumnNode columnNode = (ColumnNode) item;
                // ColumnName is the data model's name for the index, not the edited title. The
                // color is wrapped in RGBColorModel so that load can read it back as a ColorModel.
                table.addRow(new ObjectArrayDataModel(new Object[] {dataModel.getColumnName(columnNode.getColumnIndex()), columnNode.getName(), sectionNode.getName(), sectionNode.getName(), new RGBColorModel(sectionNode.getColor()), columnNode.getMin(), columnNode.getMax(), sectionNode.getCollapsed(), columnNode.getFormat(), columnNode.getPattern(), columnNode.getScale()}, classes, columnNames));
                r++;
            }
        }
        // Returns null instead of an empty table when the tree holds no column nodes.
        if (r > 0) {
            return table;
        } else {
            return null;
        }
    }

    public final DoubleTable getDataModel() {
        return dataModel;
    }
}
