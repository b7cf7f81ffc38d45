/*
 * Builds and queries a treemap hierarchy over a DataFrame. doGroupBy reads each row's values in
 * the configured grouping columns and turns them into a path of names. The list-based addChild
 * then walks that path from the root, reuses parent nodes it finds by name, creates the missing
 * ones, and hangs a LeafMTreeMapNode for the row at the end. The node accessors delegate to the
 * node objects, while getValues, getNumericalValues and isEveryValueUnique scan a whole column.
 * The root comes from createRootNode and is filled by doGroupBy, and the worker can stop the build
 * between rows.
 */
package com.daltevex.treemap.v4.model;

import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.data.source.DataSource;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPImage;
import com.daltevex.igraphics.CPImageFactory;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.series.Series;
import com.daltevex.treemap.AbstractTreeMapNode;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.TreeMapFieldSettings;
import com.daltevex.treemap.TreeMapWorker;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import nu.xom.Element;

/**
 * Standard implementation of a {@link TreeMapModel}.
 *
 */
public class DefaultMTreeMapModel<N extends AbstractMTreeMapNode<N, Row, Column>, Row, Column> extends AbstractMTreeMapModel<N, Row, Column>  {
    /**
     * Passes every argument through, but in a different order: the superclass takes the data
     * source after the factories.
     */
    public DefaultMTreeMapModel(DataSource dataSource, DataFrame<Row, Column, ?> rowColumnSeries, Element settings,
                                CPFactory<?, Font, ?, Color> cpFactory, ColorMapFactory<Color> colorMapFactory, CPImageFactory cpImageFactory) {
        super(rowColumnSeries, cpFactory, colorMapFactory, cpImageFactory, dataSource, settings);
    }

    @Override
    public N getNode(Row value) {
        // Nodes cannot be looked up by row in this model, so every call throws
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public String getLabelName(AbstractMTreeMapNode N) {
        return N.getLabelName();
    }

    @Override
    public CPColor<Color> getColor(AbstractMTreeMapNode node) {
        return node.getColor();
    }

    public void setColor(AbstractMTreeMapNode node, CPColor<Color> desiredColor) {
        node.setColor(desiredColor);
    }

    @Override
    public boolean hasNoChildren(AbstractMTreeMapNode node) {
        return node.hasNoChildren();
    }

    @Override
    public AbstractMTreeMapNode getParent(AbstractMTreeMapNode node) {
        return node.getParent();
    }

    @Override
    public boolean isRoot(AbstractMTreeMapNode node) {
        return node.isRoot();
    }

    @Override
    public int getChildCount(AbstractMTreeMapNode node) {
        return node.getChildCount();
    }

    @Override
    public Iterable<AbstractMTreeMapNode> getChildrenOfTypeParent(AbstractMTreeMapNode parent) {
        return parent.getChildren();
    }

    @Override
    public Iterable<AbstractMTreeMapNode> getChildren(AbstractMTreeMapNode parent) {
        return parent.getChildren();
    }

    @Override
    public CPImage getCushionImage(AbstractMTreeMapNode node) {
        return node.getCushionImage();
    }

    @Override
    public CPColor<Color> getCushionColor(AbstractMTreeMapNode node) {
        return node.getCushionColor();
    }

    @Override
    protected AbstractMTreeMapNode createRootNode(TreeMapField<N, Column> groupByTreeMapField) {
        // The root is named "root" and has no grouping field of its own; the given field describes
        // how its direct children are grouped.
        return new ParentMTreeMapNode("root", this, null, groupByTreeMapField, colorFactory, imageFactory);
    }

    protected AbstractMTreeMapNode createLeafNode(Row row) {
        return new LeafMTreeMapNode(row, this, colorFactory, imageFactory);
    }

    protected AbstractMTreeMapNode createParentNode(Object name, TreeMapField<AbstractMTreeMapNode, Column> groupByTreeMapField, TreeMapField<AbstractMTreeMapNode, Column> childrenGroupByTreeMapField) {
        return new ParentMTreeMapNode(name, this, groupByTreeMapField, childrenGroupByTreeMapField, colorFactory, imageFactory);
    }

    protected AbstractMTreeMapNode getChild(AbstractMTreeMapNode parent, Object name) {
        // The lookup goes through the parent's name index, so under a ParentMTreeMapNode only
        // group children are found, never leaves; a leaf parent always yields null.
        return (AbstractMTreeMapNode) parent.findChild(name);
    }

    /**
     * Inserts the specified node into the specified parent node.
     */
    protected void addChild(AbstractMTreeMapNode parent, AbstractMTreeMapNode node) {
        parent.add(node);
    }

    @Override
    public Object getValueAt(N parent, Column index1) {
        // Only leaves carry a row, so a group node yields null instead of a cell value.
        Row row = parent.getRow();
        if (row != null) {
            return dataFrame.getValueAt(row, index1);
        } else {
            return null;
        }
    }

    public boolean isEveryValueUnique(TreeMapField<N, Column> treeMapField) {
        // Float and Double columns are reported unique without any scan. Other columns are scanned
        // row by row and the scan stops at the first value already seen. Null counts as a value,
        // so two null cells make a column non-unique.
        boolean everyValueIsUnique = treeMapField.getType() == Float.class || treeMapField.getType() == Double.class;
        if (!everyValueIsUnique) {
            everyValueIsUnique = Boolean.TRUE;
            Set<Object> valueSet = new HashSet<>();
            Series series = dataFrame.getColumn(treeMapField.getIndex());
            for (Row row : dataFrame.rows()) {
                Object value = series.get(row);
                if (valueSet.contains(value)) {
                    everyValueIsUnique = Boolean.FALSE;
                    break;
                }
                valueSet.add(value);
            }
        }
        return everyValueIsUnique;
    }

    @Override
    public Set getValues(TreeMapField<N, Column> treeMapField) {
        // The TreeSet removes duplicates and orders the result by the values' natural ordering;
        // null cells are skipped before insertion.
        Set valueSet = new TreeSet<>();
        Series series = dataFrame.getColumn(treeMapField.getIndex());
        for (Row row : dataFrame.rows()) {
            Object value = series.get(row);
            if (value != null) {
                valueSet.add(value);
            }
        }
        return valueSet;
    }

    @Override
    public double[] getNumericalValues(TreeMapField<N, Column> treeMapField) {
        // Two passes over the rows: the first counts usable values so the array has the exact
        // size, the second fills it. Non-numbers, nulls, NaN and infinities are skipped, so a
        // column holding 1, null, NaN, "x" and 3.5 yields {1.0, 3.5}.
        int numberOfValues = 0;
        Series series = dataFrame.getColumn(treeMapField.getIndex());
        for (Row row : dataFrame.rows()) {
            Object value = series.get(row);
            if (value != null && value instanceof Number) {
                double doubleValue = ((Number) value).doubleValue();
                if (!Double.isNaN(doubleValue) && !Double.isInfinite(doubleValue)) {
                    numberOfValues++;
                }
            }
        }
        double[] numericalValues = new double[numberOfValues];
        int index = 0;
        for (Row row : dataFrame.rows()) {
            Object value = dataFrame.getValueAt(row, treeMapField.getIndex());
            if (value != null && value instanceof Number) {
                double doubleValue = ((Number) value).doubleValue();
                if (!Double.isNaN(doubleValue) && !Double.isInfinite(doubleValue)) {
                    numericalValues[index] = doubleValue;
                    index++;
                }
            }
        }
        return numericalValues;
    }

    /**
     * Group nodes by column
     */
    @Override
    protected boolean doGroupBy(AbstractMTreeMapNode root, TreeMapWorker worker) {
        // remove invalid fields
        final TreeMapField[] treeMapFields;
        // Null and invalid grouping fields are dropped. When every field is valid, the settings'
        // array is used as it is; otherwise a compacted copy keeps the remaining fields in their
        // order, so [Region, null, City] becomes [Region, City].
        if (_settings.getGroupByTreeMapFields() != null) {
            int cleanedTreeMapFieldsCount = 0;
            for (int fieldIndex = 0; fieldIndex < _settings.getGroupByTreeMapFields().length; fieldIndex++) {
                TreeMapField treeMapField = _settings.getGroupByTreeMapFields()[fieldIndex];
                if (treeMapField != null && treeMapField.isValid()) {
                    cleanedTreeMapFieldsCount++;
                }
            }
            if (cleanedTreeMapFieldsCount == _settings.getGroupByTreeMapFields().length) {
                treeMapFields = _settings.getGroupByTreeMapFields();
            } else {
                treeMapFields = new TreeMapField[cleanedTreeMapFieldsCount];
                int fieldIndex = 0;
                for (int i = 0; i < _settings.getGroupByTreeMapFields().length; i++) {
                    TreeMapField treeMapField = _settings.getGroupByTreeMapFields()[i];
                    if (treeMapField != null && treeMapField.isValid()) {
                        treeMapFields[fieldIndex] = treeMapField;
                        fieldIndex++;
                    }
                }
            }
        } else {
            // No grouping fields are configured, so treeMapFields stays null and every row later
            // gets an empty path.
            treeMapFields = _settings.getGroupByTreeMapFields();
        }

        for (Object rowo : dataFrame.rows()) {
            Row row = (Row)rowo;
            // Cancellation is checked once per row. Returning true reports that the build stopped,
            // and the rows already handled stay in the tree.
            if (worker.isCancelled()) {
                return true;
            }

            final List<Object> groupBy;
            final List<TreeMapField> groupByTreeMapFields;
            final List<TreeMapField> childrenGroupByTreeMapFields;
            if (treeMapFields != null && treeMapFields.length != 0) {
                groupBy = new ArrayList<Object>(treeMapFields.length);
                groupByTreeMapFields = new ArrayList<TreeMapField>(treeMapFields.length);
                childrenGroupByTreeMapFields = new ArrayList<TreeMapField>(treeMapFields.length);

                for (int i = 0; i < treeMapFields.length; i++) {
                    TreeMapField<AbstractTreeMapNode, Column> treeMapField = treeMapFields[i];
                    // Each level also records the next configured field, which the created node
                    // uses to describe how its own children are grouped; the last field has none.
                    TreeMapField<AbstractTreeMapNode, Column> childrenGroupByTreeMapField = (i < treeMapFields.length - 1) ? treeMapFields[i + 1] : null;
                    Column index = treeMapField.getIndex();
                    Object value = dataFrame.getValueAt(row, index);
                    // An array value expands into one level per element, all tagged with the same
                    // field, so a cell holding {"Europe", "France"} adds two nested levels.
                    if (value != null && value.getClass().isArray()) {
                        Object[] array = (Object[]) value;
                        groupBy.addAll(Arrays.asList(array));

                        for (int j = 0; j < array.length; j++) {
                            groupByTreeMapFields.add(treeMapField);
                            childrenGroupByTreeMapFields.add(childrenGroupByTreeMapField);
                        }
                    } else {
                        TreeMapFieldSettings<Color, Font> fieldSettings = getSettings().getFieldSettings(treeMapField);
                        // A null scalar adds no level, so the row's leaf sits one level higher. A
                        // formatted value becomes the node name, so distinct values that format to
                        // the same text share one node.
                        if (value != null) {
                            if (fieldSettings.getFormat() != null) {
                                groupBy.add(fieldSettings.getFormat().format(value, false));
                            } else {
                                groupBy.add(value);
                            }
                            groupByTreeMapFields.add(treeMapField);
                            childrenGroupByTreeMapFields.add(childrenGroupByTreeMapField);
                        }
                    }
                }
            } else {
                // Without grouping fields the path is empty, and each row's leaf goes straight
                // under the root.
                groupBy = Collections.emptyList();
                groupByTreeMapFields = Collections.emptyList();
                childrenGroupByTreeMapFields = Collections.emptyList();
            }

            // add to tree
            addChild(root, groupBy, groupByTreeMapFields, childrenGroupByTreeMapFields, row);
        }
        return false;
    }

    /**
     * Walks the path from the root, one name per level. Example: for the path ["EU", "Paris"] it
     * finds or makes node EU under the root, then Paris under EU, and adds the row's leaf under
     * Paris; a second row with the same path reuses both nodes.
     */
    protected void addChild(AbstractMTreeMapNode root, List<Object> groupBy, List<TreeMapField> groupByTreeMapFields, List<TreeMapField> childrenGroupByTreeMapFields, Row row) {
        AbstractMTreeMapNode parent = root;
        for (int i = 0; i < groupBy.size(); i++) {
            Object name = groupBy.get(i);
            AbstractMTreeMapNode parentNode;
            // Checking hasNoChildren first skips the name lookup on a parent whose child list was
            // never created.
            if (!hasNoChildren(parent) && getChild(parent, name) != null) {
                parentNode = getChild(parent, name);
            } else {
                parentNode = createParentNode(name, groupByTreeMapFields.get(i), childrenGroupByTreeMapFields.get(i));
                addChild(parent, parentNode);
            }

            parent = parentNode;
        }

        // Leaves are always appended and never matched by name, so every row gets its own leaf
        // even when rows repeat.
        addChild(parent, createLeafNode(row));
    }
}
