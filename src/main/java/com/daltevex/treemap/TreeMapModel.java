package com.daltevex.treemap;

import com.daltevex.colormap.MutableColorMap;
import com.daltevex.filter.MutableFilter;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPImage;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.properties.MutableProperty;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * A treemap model: the rows of a data frame grouped into a tree of nodes by the group-by fields,
 * each leaf sized by the size field, and the shapes the layout gives the nodes.
 */
public interface TreeMapModel<N, Row, Column, Color, Font> {
    TreeMapSettings<N, Column, Color, Font> getSettings();

    DataFrame<Row, Column, ?> getDataFrame();

    // The tree

    N getRoot();

    /**
     * @return the node shown as the root (drilled down to), the root at first
     */
    N getCurrentRoot();

    /**
     * The Swing view draws and hit-tests only the nodes below this one.
     */
    void setCurrentRoot(N node);

    N getParent(N node);

    boolean isRoot(N node);

    boolean hasNoChildren(N node);

    int getChildCount(N node);

    Iterable<N> getChildren(N node);

    Iterable<N> getChildrenOfTypeParent(N node);

    /**
     * @return the number of edges from the root to the node
     */
    int getLevel(N node);

    /**
     * @return the leaf of the row
     */
    N getNode(Row row);

    Iterable<N> breadthFirstIterator(N node);

    Iterable<N> depthFirstIterator(N node);

    /**
     * Starts with the node itself, so a leaf gives its own row and a parent gives every leaf below
     * it.
     */
    Iterable<N> preorderEnumeration(N node);

    /**
     * Gives the node the shape a layout computed for it (null for none).
     */
    default void setShape(N node, Shape shape) {
        ((MutableTreeMapNode) node).setShape(shape);
    }

    /**
     * @return the field the node's parent grouped it by
     */
    TreeMapField<N, Column> getGroupByField(N node);

    // Values

    Object getValueAt(N node, Column column);

    /**
     * The value of the column at the address for the node.
     */
    default Object getValueAt(N node, int columnIndex) {
        // The address is turned into a column key through the data frame, so addresses count the
        // frame's columns.
        return getValueAt(node, getDataFrame().getColumnKey(columnIndex));
    }

    /**
     * @return the value of the field for a leaf, and the aggregation of its leaves' values for a
     * parent
     */
    Object getAggregateValue(N node, TreeMapField<N, Column> field);

    /**
     * @return the value as the field's format shows it
     */
    String getStringValue(N node, TreeMapField<N, Column> field);

    String getLabelName(N node);

    double getSize(N node);

    /**
     * @return the sum of the sizes of the node's children
     */
    double getSumSize(N node);

    Shape getShape(N node);

    Rectangle2D getBounds(N node);

    CPColor<Color> getColor(N node);

    CPColor<Color> getCushionColor(N node);

    CPImage getCushionImage(N node);

    // Fields

    int getColumnCount();

    /**
     * @return the number of rows of the data, one leaf each
     */
    default int getRowCount() {
        return getDataFrame().getRowCount();
    }

    String getColumnName(Column column);

    Class<?> getColumnClass(Column column);

    /**
     * The name of the column at the address.
     */
    default String getColumnName(int columnIndex) {
        return getColumnName(getDataFrame().getColumnKey(columnIndex));
    }

    /**
     * The class of the column at the address.
     */
    default Class<?> getColumnClass(int columnIndex) {
        return getColumnClass(getDataFrame().getColumnKey(columnIndex));
    }

    TreeMapField<N, Column> getTreeMapField(int columnIndex);

    TreeMapField<N, Column> getTreeMapField(Column column);

    TreeMapField<N, Column> getTreeMapFieldByName(String columnName);

    Iterable<TreeMapField<N, Column>> getSizeTreeMapFields();

    Iterable<TreeMapField<N, Column>> getHeightTreeMapFields();

    Iterable<TreeMapField<N, Column>> getColorTreeMapFields();

    Iterable<TreeMapField<N, Column>> getLabelsTreeMapFields();

    Iterable<TreeMapField<N, Column>> getTooltipTreeMapFields();

    /**
     * The fields the tree can be grouped by, after an entry for no field.
     */
    Iterable<TreeMapField<N, Column>> getGroupByTreeMapFields();

    /**
     * @return true if no two rows hold the same value of the field
     */
    default boolean isEveryValueUnique(TreeMapField<N, Column> field) {
        // Stops at the first repeat. An empty frame gives true, and null counts as a value, so two
        // null rows give false.
        java.util.Set<Object> values = new java.util.HashSet<>();
        DataFrame<Row, Column, ?> dataFrame = getDataFrame();
        for (Row row : dataFrame.rows()) {
            // Values compare by equals and hashCode, so an Integer 1 and a Double 1.0 count as
            // different.
            if (!values.add(dataFrame.getValueAt(row, field.getIndex()))) {
                return false;
            }
        }
        return true;
    }

    Double getNumericMin(TreeMapField<N, Column> field);

    Double getNumericMax(TreeMapField<N, Column> field);

    String getFormatPattern(int columnIndex);

    void setFormatPattern(int columnIndex, String pattern);

    MutableColorMap<Color> getColorMap(TreeMapField<N, Column> field);

    /**
     * The color map that gives each value of the column its own color.
     */
    MutableColorMap<Color> getCategoricalColorMap(Column column);

    // Probing, selection, filter and search

    MutableSingleSelection<N> getProbing();

    MutableSelection<N> getSelection();

    /**
     * Nodes filtered here are drawn faded. The filter coordinator sets leaves under its own key
     * and clears that key on a new grouping.
     */
    MutableFilter<N> getFilter();

    /**
     * Nodes filtered here are drawn faded as well.
     */
    MutableFilter<N> getSearch();

    // Updates

    /**
     * @return the worker of the grouping and layout running now, or null
     */
    TreeMapWorker getWorker();

    /**
     * @return the progress of the running grouping and layout, from 0 to 100
     */
    MutableProperty<Integer> progressProperty();

    /**
     * Lays the tree out in the given bounds (the dimension of the settings when null).
     */
    void validate(Rectangle2D bounds);

    /**
     * The Swing view repaints on both callbacks; the filter coordinator reapplies only on a new
     * grouping.
     */
    void addListener(TreeMapListener listener);

    void removeListener(TreeMapListener listener);
}
