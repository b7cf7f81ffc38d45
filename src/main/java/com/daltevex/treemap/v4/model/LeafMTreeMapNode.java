/*
 * Leaf node of the model tree that wraps a single data row, which serves both as its node name and
 * as the source of its cell values. It reports no children, no grouping fields and no lookup
 * results. Adding a child throws UnsupportedOperationException, so tree builders must attach rows
 * only at the end of a path, as DefaultMTreeMapModel.addChild does.
 */
package com.daltevex.treemap.v4.model;

import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.CPImageFactory;
import com.daltevex.treemap.TreeMapField;

import java.awt.Color;
import java.util.Collections;

public class LeafMTreeMapNode<N extends LeafMTreeMapNode<N, Row, Column>, Row, Column> extends AbstractMTreeMapNode<N,Row, Column> {
    /**
     * Entry in a large flat list.
     */
    private final Row row;

    public LeafMTreeMapNode(Row row, MTreeMapModel<N,Row, Column> tree, CPColorFactory<Color> colorFactory, CPImageFactory imageFactory) {
        super(tree, colorFactory, imageFactory);
        this.row = row;
    }

    @Override
    public Row getRow() {
        return row;
    }

    public TreeMapField<N, Column> getGroupByField() {
        return null;
    }

    public TreeMapField<N, Column> getChildrenGroupByField() {
        return null;
    }

    @Override
    public int getChildCount() {
        return 0;
    }

    public Iterable<N> getChildrenOfTypeParent() {
        return Collections.emptyList();
    }

    @Override
    public Iterable<N> getChildren() {
        return Collections.emptyList();
    }

    @Override
    public void add(N newChild) {
        throw new UnsupportedOperationException();
    }

    @Override
    public N findChild(Object name) {
        return null;
    }

    @Override
    public boolean hasNoChildren() {
        return true;
    }

    public boolean isLeaf() {
        return true;
    }

    @Override
    public Object getNodeName() {
        // The name is the row object itself, so anything keyed by node name sees the row rather
        // than a grouping value.
        return row;
    }
}
