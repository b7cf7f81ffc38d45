/*
 * Builds a tree of header groups under a "Root" group, each group holding column nodes for a
 * matrix, from a header table, and flattens it back into a table with eleven columns. loadHeaders
 * stores the matrix before making columns because each HeaderColumn reads its series from
 * getMatrix. toHeaderData reads series names from that matrix too. Groups sit directly under the
 * root and columns directly under their group.
 */
package com.daltevex.application.info.data.v3.matrixheaders;

import com.daltevex.color.ColorModel;
import com.daltevex.color.RGBColorModel;
import com.daltevex.data.DataTable;
import com.daltevex.data.MutableDataTable;
import com.daltevex.data.column.ColumnValues;
import com.daltevex.data.matrix.Matrix;
import com.daltevex.data.arraymodel.ObjectArrayDataModel;
import com.daltevex.tree.MapHierarchy;

public class HeaderLayout extends MapHierarchy {
    /**
     * Matrix the column nodes index into; null until loadHeaders runs.
     */
    private Matrix matrix;

    public HeaderLayout() {
        super(new HeaderGroup("Root"));
    }

    protected HeaderLayout(HeaderGroup root) {
        super(root);
    }

    /**
     * @return a new group named name, as the loaded headers make them
     */
    protected HeaderGroup newGroup(String name) {
        return new HeaderGroup(name);
    }

    /**
     * @return a new column node for the matrix column, as the loaded headers make them
     */
    protected HeaderColumn newColumn(int column) {
        return new HeaderColumn(this, column);
    }

    /**
     * Rows with equal consecutive HeaderName values share one group, so rows of one group must be
     * adjacent; a repeated name after another group starts a new group. The matrix is kept even
     * without headers, so columns can be put in later.
     */
    public void loadHeaders(Matrix matrix, DataTable headers) {
        this.matrix = matrix;
        if (headers != null) {

            // ColumnName, HeaderName, Header, Color and Collapsed are read on every row; the other
            // six are checked for null before use.
            final ColumnValues columnName = headers.getColumn(headers.getColumnIndex("ColumnName"));
            final ColumnValues columnTitle = headers.getColumn(headers.getColumnIndex("ColumnTitle"));
            final ColumnValues groupingName = headers.getColumn(headers.getColumnIndex("HeaderName"));
            final ColumnValues groupingText = headers.getColumn(headers.getColumnIndex("Header"));
            final ColumnValues min = headers.getColumn(headers.getColumnIndex("Min"));
            final ColumnValues max = headers.getColumn(headers.getColumnIndex("Max"));
            final ColumnValues color = headers.getColumn(headers.getColumnIndex("Color"));
            final ColumnValues collapsed = headers.getColumn(headers.getColumnIndex("Collapsed"));
            final ColumnValues format = headers.getColumn(headers.getColumnIndex("Format"));
            final ColumnValues pattern = headers.getColumn(headers.getColumnIndex("Pattern"));
            final ColumnValues scale = headers.getColumn(headers.getColumnIndex("Scale"));

            HeaderGroup group = null;

            int i = 0;
            while (i < headers.getRowCount()) {
                // A group starts on the first row, where group is null and the short circuit
                // avoids reading row -1. It starts again whenever HeaderName differs from the row
                // before, so names A, A, B, A give three groups: A, B and a second A. The new
                // group's text comes from Header, and its color and collapsed flag come from the
                // first row of the run.
                if (group == null || !((String) groupingName.getValueAt(i)).equals(groupingName.getValueAt(i - 1))) {
                    group = newGroup((String) groupingText.getValueAt(i));
                    addChild((HeaderNode) getRoot(), group);
                    group.setColor(((ColorModel) color.getValueAt(i)).getColor());
                    group.setCollapsed((Boolean) collapsed.getValueAt(i));
                }

                // Any failure while resolving or building the column, such as a name the matrix
                // lacks, ends the load with an IllegalArgumentException naming the column. Groups
                // and columns added before that row stay in the tree.
                try {
                    HeaderColumn headerColumn = newColumn(matrix.getIndex(columnName.getValueAt(i)));
                    if (columnTitle != null) {
                        headerColumn.setLabel((String) columnTitle.getValueAt(i));
                    }
                    if (min != null) {
                        headerColumn.setMin((Number) min.getValueAt(i));
                    }
                    if (max != null) {
                        headerColumn.setMax((Number) max.getValueAt(i));
                    }
                    if (format != null) {
                        headerColumn.setFormat((String) format.getValueAt(i));
                    }
                    if (pattern != null) {
                        headerColumn.setPattern((String) pattern.getValueAt(i));
                    }
                    if (scale != null) {
                        headerColumn.setScale((String) scale.getValueAt(i));
                    }
                    addChild(group, headerColumn);
                } catch (Exception e) {
                    throw new IllegalArgumentException("Cannot find column " + (String) columnName.getValueAt(i));
                }

                i++;
            }
        }
    }

    /**
     * Writes one row per column node, taking group fields from the most recent group visited,
     * which relies on getSubtree reaching each group before its columns. The group's name fills
     * both HeaderName and Header. Returns null when no column exists.
     */
    public DataTable toHeaderData() {
        final String[] columnNames = {"ColumnName", "ColumnTitle", "HeaderName", "Header", "Color", "Min", "Max",
                "Collapsed", "Format", "Pattern", "Scale"};
        final Class<?>[] columnClasses = {String.class, String.class,
                String.class, String.class,
                ColorModel.class, Double.class, Double.class,
                Boolean.class, String.class, String.class, String.class};
        final MutableDataTable result = new MutableDataTable(columnNames, columnClasses);

        final Iterable<HeaderNode> nodes = getSubtree(getRoot());
        HeaderGroup group = null;
        int count = 0;
        for (final HeaderNode node : nodes) {
            if (node instanceof HeaderGroup) {
                group = (HeaderGroup) node;
            }
            else if (node instanceof HeaderColumn) {
                final HeaderColumn column = (HeaderColumn) node;
                // The first field is the series name from the matrix, while the possibly loaded
                // title goes to ColumnTitle through getLabel.
                final ObjectArrayDataModel annotatedDataRow = new ObjectArrayDataModel(new Object[]{
                        matrix.getSeries(column.getColumn()).getName(),
                        column.getLabel(),
                        group.getName(),
                        group.getName(),
                        new RGBColorModel(group.getColor()),
                        column.getMin(),
                        column.getMax(),
                        group.getCollapsed(),
                        column.getFormat(),
                        column.getPattern(),
                        column.getScale()}, columnClasses, columnNames);
                result.addRow(annotatedDataRow);
                count++;
            }
        }

        if (count > 0) {
            return result;
        }
        else {
            return null;
        }
    }

    public Matrix getMatrix() {
        return matrix;
    }
}
