/*
 * Turns a data frame into a treemap model. Column accessors delegate to the frame, doGroupBy
 * builds a tree with one leaf node per row under a parent node per distinct group-by value, and
 * ColumnField wraps a column as a field whose node value is the model's aggregate. Fields and
 * numeric column minimums and maximums are cached in maps guarded by the model's own monitor. A
 * listener on the frame clears the statistics and asks for either a regrouping or only a new
 * layout, depending on how the frame changed.
 */
package com.daltevex.treemap;

import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.CPImageFactory;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DataFrameEvent;
import com.daltevex.molap.dataframe.DataFrameHelper;
import com.daltevex.molap.dataframe.DataFrameListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The treemap model of a data frame: a leaf per row, grouped by the values of the group-by
 * columns.
 */
public class DefaultTreeMapModel<N extends AbstractTreeMapNode<N, Row, Column, Color, Font>, Row, Column, Color, Font> extends AbstractTreeMapModel<N, Row, Column, Color, Font> {
    protected final DataFrame<Row, Column, ?> dataFrame;
    private final Map<Column, TreeMapField<N, Column>> fields = new HashMap<>();
    private final Map<Column, Double> minimums = new HashMap<>();
    private final Map<Column, Double> maximums = new HashMap<>();

    public DefaultTreeMapModel(DataFrame<Row, Column, ?> dataFrame, CPFactory<?, Font, ?, Color> cpFactory, ColorMapFactory<Color> colorMapFactory, CPImageFactory imageFactory) {
        super(cpFactory, colorMapFactory, imageFactory);
        this.dataFrame = dataFrame;
        dataFrame.addDataFrameListener(new DataFrameListener<Row, Column>() {
            public void dataFrameChanged(DataFrameEvent<Row, Column> event) {
                synchronized (DefaultTreeMapModel.this) {
                    // Both caches are cleared inside the same monitor that getNumericMin and
                    // getNumericMax hold, so the next request recomputes from the changed frame.
                    minimums.clear();
                    maximums.clear();
                }
                fireTableModelChanged();
                // A structural change, or a change whose affected columns are not given, may alter
                // the group-by values, so the tree is rebuilt; a change limited to known columns
                // only needs a new layout.
                if (event.isStructureChanged() || event.getAffectedColumns() == null) {
                    scheduleUpdateGroupBy();
                } else {
                    scheduleUpdateLayout();
                }
            }
        });
        // Runs last, once dataFrame is assigned and the listener is in place.
        initDefaults();
    }

    @Override
    protected TreeMapSettings<N, Column, Color, Font> createSettings() {
        return new DefaultTreeMapSettings<>(this, colorFactory, fontFactory, colorMapFactory);
    }

    public DataFrame<Row, Column, ?> getDataFrame() {
        return dataFrame;
    }

    public Object getValueAt(N node, Column column) {
        Row row = node.getRow();
        // Parent nodes hold no row, so every column of a group node reads as null here.
        return row != null ? dataFrame.getValueAt(row, column) : null;
    }

    public int getColumnCount() {
        return dataFrame.getColumnCount();
    }

    public String getColumnName(Column column) {
        return dataFrame.getColumnName(column);
    }

    public Class<?> getColumnClass(Column column) {
        return dataFrame.getColumnClass(column);
    }

    public synchronized TreeMapField<N, Column> getTreeMapField(Column column) {
        // With no column a new NoTreeMapField is returned on each call; it is not cached.
        if (column == null) {
            return new NoTreeMapField<>();
        }
        // One ColumnField per column is made on first request and reused, so the same instance
        // comes back for the same column.
        return fields.computeIfAbsent(column, c -> new ColumnField<>(this, c));
    }

    public TreeMapField<N, Column> getTreeMapField(int columnIndex) {
        return getTreeMapField(dataFrame.getColumnKey(columnIndex));
    }

    public TreeMapField<N, Column> getTreeMapFieldByName(String columnName) {
        // The first column whose display name equals the given name wins; a name matching none,
        // including null, yields null.
        for (Column column : dataFrame.columns()) {
            if (dataFrame.getColumnName(column).equals(columnName)) {
                return getTreeMapField(column);
            }
        }
        return null;
    }

    public synchronized Double getNumericMin(TreeMapField<N, Column> field) {
        if (field == null || !field.isValid() || !isNumericType(field)) {
            return null;
        }
        // containsKey rather than a null check, because a column without a minimum is cached as
        // null too: an all-empty column stores null once and later calls return that null from the
        // map instead of recomputing the statistics.
        if (!minimums.containsKey(field.getIndex())) {
            Number min = DataFrameHelper.getColumnStatistics(dataFrame, field.getIndex()).getMin();
            minimums.put(field.getIndex(), min != null ? min.doubleValue() : null);
        }
        return minimums.get(field.getIndex());
    }

    public synchronized Double getNumericMax(TreeMapField<N, Column> field) {
        if (field == null || !field.isValid() || !isNumericType(field)) {
            return null;
        }
        // Cached the same way as the minimum, until the frame listener clears the map.
        if (!maximums.containsKey(field.getIndex())) {
            Number max = DataFrameHelper.getColumnStatistics(dataFrame, field.getIndex()).getMax();
            maximums.put(field.getIndex(), max != null ? max.doubleValue() : null);
        }
        return maximums.get(field.getIndex());
    }

    public String getFormatPattern(int columnIndex) {
        // The field settings fall back to the defaults when the column has none of its own; no
        // format gives a null pattern.
        com.daltevex.format.CPFormat format = getSettings().getFieldSettings(getTreeMapField(columnIndex)).getFormat();
        return format != null ? format.getPattern() : null;
    }

    public void setFormatPattern(int columnIndex, String pattern) {
        TreeMapField<N, Column> field = getTreeMapField(columnIndex);
        // The pattern becomes a number format for numeric columns and a date format for temporal
        // ones; for a column of any other type the call changes nothing.
        if (isNumericType(field)) {
            getSettings().getFieldSettings(field).setFormat(cpFactory.getFormatFactory().createNumberFormat(pattern));
        } else if (isTemporalType(field)) {
            getSettings().getFieldSettings(field).setFormat(cpFactory.getFormatFactory().createDateFormat(pattern));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected AbstractTreeMapNode createRootNode(TreeMapField<N, Column> groupByTreeMapField) {
        // The root is named "root", has no row and no group-by field of its own; its children are
        // grouped by the given field.
        return new Node(this, colorFactory, imageFactory, "root", null, null, groupByTreeMapField);
    }

    /**
     * Hangs a leaf for each row under a path of parents, one per group-by field, named by the
     * row's values of those fields (a row without a value for a field stays at the level above).
     */
    @Override
    @SuppressWarnings("unchecked")
    protected boolean doGroupBy(N root, TreeMapWorker worker) {
        // Null and invalid fields are dropped first, so the level index i counts only the fields
        // actually used.
        List<TreeMapField<N, Column>> groupBy = new ArrayList<>();
        for (TreeMapField<N, Column> field : getSettings().getGroupByTreeMapFields()) {
            if (field != null && field.isValid()) {
                groupBy.add(field);
            }
        }
        for (Row row : dataFrame.rows()) {
            // Cancellation is checked once per row; returning true reports that grouping stopped
            // part way, with the rows seen so far already in the tree.
            if (worker.isCancelled()) {
                return true;
            }
            N parent = root;
            for (int i = 0; i < groupBy.size(); i++) {
                Object value = dataFrame.getValueAt(row, groupBy.get(i).getIndex());
                // A missing value skips that level: with group-by Region then City, a row with no
                // Region and City Paris gets a Paris node straight under the root, and a row with
                // neither becomes a leaf of the root.
                if (value == null) {
                    continue;
                }
                // Parents are found by value in the parent's index, so rows sharing a value share
                // one node.
                N child = parent.findChild(value);
                if (child == null) {
                    // Each new parent records the field it was grouped by and, as its children's
                    // group-by field, the next field or null at the last level.
                    child = (N) new Node(this, colorFactory, imageFactory, value, null, groupBy.get(i), i + 1 < groupBy.size() ? groupBy.get(i + 1) : null);
                    parent.add(child);
                }
                parent = child;
            }
            // The leaf goes under the deepest parent reached; it has a null name and is not
            // indexed, so findChild never returns it.
            parent.add((N) new Node(this, colorFactory, imageFactory, null, row, null, null));
        }
        return false;
    }

    /**
     * The field of a column of the data frame.
     */
    static class ColumnField<N, Column> extends AbstractTreeMapField<N, Column> {
        private final DefaultTreeMapModel model;
        private final Column column;

        ColumnField(DefaultTreeMapModel model, Column column) {
            this.model = model;
            this.column = column;
        }

        public Class getType() {
            return model.getColumnClass(column);
        }

        public String getName() {
            return model.getColumnName(column);
        }

        public Object getValue(N node) {
            // The value of a node is not read from a row but asked of the model as an aggregate
            // value for this field.
            return model.getAggregateValue((AbstractTreeMapNode) node, this);
        }

        public Column getIndex() {
            return column;
        }

        public boolean isValid() {
            return true;
        }

        @SuppressWarnings("unchecked")
        public boolean isEveryValueUnique() {
            return model.isEveryValueUnique(this);
        }

        @Override
        public boolean equals(Object o) {
            // Equal only for the same model instance and equal columns; hashCode uses the column
            // alone, which stays consistent with this.
            return o instanceof ColumnField && ((ColumnField) o).model == model && ((ColumnField) o).column.equals(column);
        }

        @Override
        public int hashCode() {
            return column.hashCode();
        }
    }

    /**
     * A node of the model: a leaf holds a row, a parent the group value its leaves share.
     */
    static class Node<Row, Column, Color, Font> extends AbstractTreeMapNode<Node<Row, Column, Color, Font>, Row, Column, Color, Font> {
        private final Object name;
        private final Row row;
        private final TreeMapField groupByField;
        private final TreeMapField childrenGroupByField;
        /**
         * children and index are created together on the first add and stay null until then.
         */
        private List<Node<Row, Column, Color, Font>> children;
        private Map<Object, Node<Row, Column, Color, Font>> index;

        Node(TreeMapModel model, CPColorFactory<Color> colorFactory, CPImageFactory imageFactory, Object name, Row row, TreeMapField groupByField, TreeMapField childrenGroupByField) {
            super(model, colorFactory, imageFactory);
            this.name = name;
            this.row = row;
            this.groupByField = groupByField;
            this.childrenGroupByField = childrenGroupByField;
        }

        public Row getRow() {
            return row;
        }

        public int getChildCount() {
            return children != null ? children.size() : 0;
        }

        public boolean hasNoChildren() {
            // True until the first child is added; this class has no way to remove children, so it
            // does not become true again.
            return children == null;
        }

        public Iterable<Node<Row, Column, Color, Font>> getChildren() {
            return children != null ? children : Collections.emptyList();
        }

        public void add(Node<Row, Column, Color, Font> child) {
            // A node holding a row is a leaf and refuses children.
            if (row != null) {
                throw new UnsupportedOperationException("A leaf has no children");
            }
            if (children == null) {
                children = new ArrayList<>();
                index = new HashMap<>();
            }
            children.add(child);
            child.setParent(this);
            // Only parents are indexed by their group value; leaves all have a null name and are
            // left out.
            if (child.row == null) {
                index.put(child.name, child);
            }
        }

        public Node<Row, Column, Color, Font> findChild(Object name) {
            return index != null ? index.get(name) : null;
        }

        public Object getNodeName() {
            // A leaf is named by its row, a parent by its group value.
            return row != null ? row : name;
        }

        public TreeMapField getGroupByField() {
            return groupByField;
        }

        public TreeMapField getChildrenGroupByField() {
            return childrenGroupByField;
        }
    }
}
