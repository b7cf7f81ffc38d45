/*
 * Inner node of the model tree for one grouping value. It holds a lazily created list of children
 * plus a name-to-child index over its group children, which DefaultMTreeMapModel uses to find an
 * existing branch before creating a new one. The index sits behind a SoftReference, so the garbage
 * collector may drop it under memory pressure, and it is rebuilt from the child list on next use.
 * The node also keeps its own grouping field, the field for its children, and a nested shape next
 * to the base shape.
 */
package com.daltevex.treemap.v4.model;

import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.CPImageFactory;
import com.daltevex.treemap.TreeMapField;

import java.awt.Color;
import java.awt.Shape;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentMTreeMapNode<N extends AbstractMTreeMapNode<N, Row, Column>, Row, Column> extends AbstractMTreeMapNode<N, Row, Column> {
    private final Object name;
    private TreeMapField<N, Column> groupByField;
    private TreeMapField<N, Column> childrenGroupByField;
    /**
     * Stays null until the first add. hasNoChildren relies on this, and the list is never reset to
     * empty.
     */
    private List<N> children;
    private SoftReference<Map<Object, N>> indexReference;
    private Shape nestedShape;

    public ParentMTreeMapNode(Object name, MTreeMapModel<N, Row, Column> tree, TreeMapField<N, Column> groupByField, TreeMapField<N, Column> childrenGroupByField, CPColorFactory<Color> colorFactory, CPImageFactory imageFactory) {
        super(tree, colorFactory, imageFactory);
        this.name = name;
        this.groupByField = groupByField;
        this.childrenGroupByField = childrenGroupByField;
    }

    @Override
    public Row getRow() {
        return null;
    }

    public TreeMapField<N, Column> getGroupByField() {
        return groupByField;
    }

    public TreeMapField<N, Column> getChildrenGroupByField() {
        // The deepest group level has no next field, so it falls back to the settings' size field.
        return childrenGroupByField != null ? childrenGroupByField : model.getSettings().getSizeTreeMapField();
    }

    @Override
    public int getChildCount() {
        return children != null ? children.size() : 0;
    }

    @Override
    public boolean hasNoChildren() {
        return children == null;
    }

    public boolean isLeaf() {
        return false;
    }

    public Iterable<N> getChildrenOfTypeParent() {
        return getChildren();
    }

    @Override
    public Iterable<N> getChildren() {
        return children != null ? children : Collections.<N>emptyList();
    }

    @Override
    public void add(N child) {
        if (children == null) {
            children = new ArrayList<>();
        }
        children.add(child);
        child.setParent((AbstractMTreeMapNode) getSelf());
        // Only group children are indexed; leaves are reachable only through the list. The child
        // is appended first, so if getIndex rebuilds the index here it already holds the child and
        // the put repeats it. Two group children with equal names both stay in the list, but the
        // index keeps only the later one.
        if (child instanceof ParentMTreeMapNode) {
            getIndex().put(child.getNodeName(), child);
        }
    }

    /**
     * @return index for fast retrieval of the children.
     */
    Map<Object, N> getIndex() {
        // Builds the index on first use, and again whenever the soft reference has been cleared.
        if (indexReference == null) {
            Map<Object, N> index = createIndex();
            indexReference = new SoftReference<Map<Object, N>>(index);
            return index;
        } else {
            final Map<Object, N> index = indexReference.get();
            if (index == null) {
                final Map<Object, N> newIndex = createIndex();
                indexReference = new SoftReference<Map<Object, N>>(newIndex);
                return newIndex;
            } else {
                return index;
            }
        }
    }

    /**
     * @return the index for fast retrieval of the children.
     */
    Map<Object, N> createIndex() {
        Map<Object, N> index = new HashMap<Object, N>();
        // Iterates over the children, which yields nothing before the first add has created the
        // list.
        for (N child : getChildren()) {
            if (child instanceof ParentMTreeMapNode) {
                index.put(child.getNodeName(), child);
            }
        }
        return index;
    }

    @Override
    public N findChild(Object name) {
        return getIndex().get(name);
    }

    @Override
    public Object getNodeName() {
        return name;
    }

    @Override
    public void setShape(Shape shape) {
        super.setShape(shape);
        // Setting the base shape also resets the nested shape to it, so setNestedShape must be
        // called after setShape to take effect.
        nestedShape = shape;
    }

    public Shape getNestedShape() {
        return nestedShape != null ? nestedShape : getShape();
    }

    public void setNestedShape(Shape nestedShape) {
        this.nestedShape = nestedShape;
    }
}
