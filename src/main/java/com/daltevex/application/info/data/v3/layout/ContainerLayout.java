/*
 * Builds a tree of containers and column filters from a layout table with Type, ColumnName, Label
 * and Layout columns, and writes the tree back in the same row shape. loadLayout stores the data
 * table before building anything, because each new filter reads its column name from getData.
 * toDataModel later resolves filter columns through that same table. Container rows open and close
 * nesting like brackets, with the root as the outermost pair.
 */
package com.daltevex.application.info.data.v3.layout;

import com.daltevex.data.DataTable;
import com.daltevex.data.MutableDataTable;
import com.daltevex.data.column.ColumnValues;
import com.daltevex.data.arraymodel.ObjectArrayDataModel;
import com.daltevex.tree.MapHierarchy;

public class ContainerLayout extends MapHierarchy {
    /**
     * Source of the column indices that filters hold; stays null until loadLayout runs.
     */
    private DataTable data;

    public ContainerLayout() {
        this(new Container2("horizontal"));
    }

    /**
     * The root starts labelled "relative", the same default loadLayout restores when the layout
     * has no Type column.
     */
    protected ContainerLayout(Container2 root) {
        super(root);
        root.setLabel("relative");
    }

    /**
     * @return a new container laid out in direction, as the loaded layout makes them
     */
    protected Container2 newContainer(String direction) {
        return new Container2(direction);
    }

    /**
     * @return a new filter on the data column, as the loaded layout makes them
     */
    protected Filter2 newFilter(int column) {
        return new Filter2(this, column);
    }

    /**
     * Rebuilds the tree from layout rows; the tree is left as it is when layout is null, but the
     * data is kept for the filters put in later. Data must be set before filters are built because
     * Filter2 reads it.
     */
    public void loadLayout(DataTable data, DataTable layout) {
        this.data = data;
        if (layout != null) {

            final ColumnValues type = layout.getColumn(layout.getColumnIndex("Type"));
            final ColumnValues columnName = layout.getColumn(layout.getColumnIndex("ColumnName"));
            final ColumnValues label = layout.getColumn(layout.getColumnIndex("Label"));
            final ColumnValues layoutString = layout.getColumn(layout.getColumnIndex("Layout"));

            Container2 current = (Container2) getRoot();
            int i = 0;
            int last = layout.getRowCount() - 1;

            // Check if there is a root container
            if (type != null && layout.getRowCount() > 1) {
                if ("container".equals(type.getValueAt(0)) && "/container".equals(type.getValueAt(last))) {
                    ((Container2) getRoot()).setDirection((String) layoutString.getValueAt(i));
                    ((Container2) getRoot()).setLabel((String) layoutString.getValueAt(last));
                    i++;
                    last--;
                }
            }
            else {
                ((Container2) getRoot()).setDirection("horizontal");
                ((Container2) getRoot()).setLabel("relative");
            }

            // current acts as the open container: a container row adds a child and descends into
            // it, a /container row stores its Layout value as that container's label and climbs to
            // the parent, and any other row becomes a filter under current.
            for (; i <= last; i++) {
                if (type != null && "container".equals(type.getValueAt(i))) {
                    Container2 newContainer = newContainer((String) layoutString.getValueAt(i));
                    addChild(current, newContainer);
                    current = newContainer;
                }
                else if (type != null && "/container".equals(type.getValueAt(i))) {
                    current.setLabel((String) layoutString.getValueAt(i));
                    Container2 parent = (Container2) getParent(current);
                    current = parent;
                }
                else {
                    final String columnName0 = (String) columnName.getValueAt(i);
                    final int column = data.getColumnIndex(columnName0);
                    // A name missing from the data gives a negative index, which is reported on
                    // standard error and still passed to newFilter.
                    if (column < 0) {
                        System.err.println("Error with column " + columnName0);
                    }
                    Filter2 filter = newFilter(column);
                    if (label != null) {
                        filter.setLabel((String) label.getValueAt(i));
                    }
                    if (layoutString != null) {
                        filter.setLayout((String) layoutString.getValueAt(i));
                    }
                    addChild(current, filter);
                }
            }
        }
    }

    /**
     * Returns null when the tree holds no filter at all, even though container rows were written.
     */
    public DataTable toDataModel() {
        final String[] columnNames = {"Type", "ColumnName", "Label", "Layout"};
        final Class<?>[] columnClasses = {String.class, String.class, String.class, String.class};
        final MutableDataTable result = new MutableDataTable(columnNames, columnClasses);

        int count = writeRows(columnClasses, columnNames, result, (Container2) getRoot());

        if (count > 0) {
            return result;
        }
        else {
            return null;
        }
    }

    /**
     * Emits a container row with the direction in Layout, then the children in order, then a
     * /container row with the label in Layout. It recurses into child containers and returns the
     * number of filter rows below container. A root holding one container with two filters yields
     * container, container, filter, filter, /container, /container and a count of 2.
     */
    private int writeRows(Class<?>[] columnClasses, String[] columnNames, MutableDataTable result, Container2 container) {
        // Write header

        Object[] row = new Object[4];
        row[0] = "container";
        row[3] = container.getDirection();
        final ObjectArrayDataModel annotatedDataRow = new ObjectArrayDataModel(row, columnClasses, columnNames);
        result.addRow(annotatedDataRow);

        int count = 0;
        // Children that are neither Container2 nor Filter2 write no row.
        for (int i = 0; i < getChildList(container).size(); i++) {
            final LayoutNode node = (LayoutNode) getChildList(container).get(i);

            if (node instanceof Container2) {
                count += writeRows(columnClasses, columnNames, result, (Container2) node);
            }
            else if (node instanceof Filter2) {
                final Filter2 filter = (Filter2) node;
                Object[] row2 = new Object[4];
                row2[0] = "filter";
                // Turns the stored index back into a name, so data must be the table the filters
                // were built against.
                row2[1] = data.getColumnName(filter.getColumn());
                row2[2] = filter.getLabel();
                row2[3] = filter.getLayout();
                final ObjectArrayDataModel annotatedDataRow2 = new ObjectArrayDataModel(row2, columnClasses, columnNames);
                result.addRow(annotatedDataRow2);

                count++;
            }
        }

        // Write footer
        Object[] row2 = new Object[4];
        row2[0] = "/container";
        row2[3] = container.getLabel();
        final ObjectArrayDataModel annotatedDataRow2 = new ObjectArrayDataModel(row2, columnClasses, columnNames);
        result.addRow(annotatedDataRow2);

        return count;
    }

    public DataTable getData() {
        return data;
    }
}
