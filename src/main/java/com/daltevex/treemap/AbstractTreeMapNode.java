package com.daltevex.treemap;

import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.CPImage;
import com.daltevex.igraphics.CPImageFactory;

import java.awt.Shape;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the nodes of a treemap model: the parent link, the size, the shape the layout gives the
 * node and the color the model gives it. The children are left to the subclasses.
 */
public abstract class AbstractTreeMapNode<N extends AbstractTreeMapNode<N, Row, Column, Color, Font>, Row, Column, Color, Font> implements MutableTreeMapNode {
    protected final TreeMapModel<N, Row, Column, Color, Font> model;
    protected final CPColorFactory<Color> colorFactory;
    protected final CPImageFactory imageFactory;
    /**
     * Kept raw so setParent accepts any node; getParent casts it back to N without a check.
     */
    private AbstractTreeMapNode parent;
    private double size;
    private Shape shape;
    private CPColor<Color> color;
    private CPImage cushionImage;

    protected AbstractTreeMapNode(TreeMapModel<N, Row, Column, Color, Font> model, CPColorFactory<Color> colorFactory, CPImageFactory imageFactory) {
        this.model = model;
        this.colorFactory = colorFactory;
        this.imageFactory = imageFactory;
    }

    /**
     * @return the row of a leaf, null for a parent
     */
    public abstract Row getRow();

    public abstract int getChildCount();

    public abstract Iterable<N> getChildren();

    public abstract void add(N child);

    /**
     * @return the parent child grouped under the given name, or null
     */
    public abstract N findChild(Object name);

    /**
     * @return the group value of a parent, the row of a leaf
     */
    public abstract Object getNodeName();

    /**
     * @return the field the parent of this node grouped it by (null for a leaf)
     */
    public abstract TreeMapField<N, Column> getGroupByField();

    /**
     * @return the field the children of this node are grouped by
     */
    public abstract TreeMapField<N, Column> getChildrenGroupByField();

    /**
     * The cast holds only while each subclass names itself as N, as the type bound intends.
     */
    @SuppressWarnings("unchecked")
    protected N getSelf() {
        return (N) this;
    }

    public N getParent() {
        return (N) parent;
    }

    public void setParent(AbstractTreeMapNode parent) {
        this.parent = parent;
    }

    public boolean isRoot() {
        return parent == null;
    }

    /**
     * @return the nodes from the root down to this one
     */
    public AbstractTreeMapNode[] getPath() {
        List<AbstractTreeMapNode> path = new ArrayList<>();
        // Walks up to the root, inserting each node at the front, so the array runs root first:
        // [root, child, this]. Each insert shifts the list, so the cost grows with the square of
        // the depth.
        for (AbstractTreeMapNode node = this; node != null; node = node.parent) {
            path.add(0, node);
        }
        return path.toArray(new AbstractTreeMapNode[0]);
    }

    /**
     * @return the number of edges from the root to this node
     */
    public int getLevel() {
        int level = 0;
        // Counts ancestors only: the root gives 0 and a child of the root gives 1.
        for (AbstractTreeMapNode node = parent; node != null; node = node.parent) {
            level++;
        }
        return level;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public Shape getShape() {
        return shape;
    }

    public void setShape(Shape shape) {
        this.shape = shape;
    }

    /**
     * @return for a parent its group value; for a leaf the values of the label fields, or its row
     */
    public String getLabelName() {
        // Only a leaf with a model uses the label fields. Invalid fields and null or empty values
        // are skipped, and the rest are joined with single spaces, e.g. "Paris" and "12" give
        // "Paris 12".
        if (getRow() != null && model != null) {
            StringBuilder label = new StringBuilder();
            for (TreeMapField<N, Column> field : model.getSettings().getLabelsTreeMapFields()) {
                if (field.isValid()) {
                    String value = model.getStringValue(getSelf(), field);
                    if (value != null && !value.isEmpty()) {
                        if (label.length() > 0) {
                            label.append(' ');
                        }
                        label.append(value);
                    }
                }
            }
            if (label.length() > 0) {
                return label.toString();
            }
        }
        // This is the fallback for parents and for leaves whose label fields gave no text. A null
        // name gives "null".
        return String.valueOf(getNodeName());
    }

    /**
     * @return the color the model gave this node
     */
    public CPColor<Color> getColor() {
        return color;
    }

    public void setColor(CPColor<Color> color) {
        this.color = color;
    }

    /**
     * @return the color the cushion of this node is shaded from
     */
    public CPColor<Color> getCushionColor() {
        // Here this is the same field getColor returns.
        return color;
    }

    /**
     * @return the cushion image a renderer keeps for this node, or null
     */
    public CPImage getCushionImage() {
        return cushionImage;
    }

    public void setCushionImage(CPImage cushionImage) {
        this.cushionImage = cushionImage;
    }

    /**
     * Maps a value of the field into 0..1 over the field's range (0.5 when the range is empty).
     */
    protected Number worldToNormalized(Number value, TreeMapField<N, Column> field) {
        // A null value, or a field with no numeric range, yields null rather than a number.
        if (value == null) {
            return null;
        }
        Double min = model.getNumericMin(field);
        Double max = model.getNumericMax(field);
        if (min == null || max == null) {
            return null;
        }
        // When all values are equal, dividing would be by zero, so they are centered. Otherwise
        // min 10, max 30 and value 25 give 0.75.
        if (max - min == 0) {
            return 0.5;
        }
        return (value.doubleValue() - min) / (max - min);
    }

    /**
     * Maps a value in 0..1 back into the field's range.
     */
    protected Number normalizedToWorld(double value, TreeMapField<N, Column> field) {
        Double min = model.getNumericMin(field);
        Double max = model.getNumericMax(field);
        if (min == null || max == null) {
            return null;
        }
        // There is no clamping: inputs outside 0..1 land outside the range. With 10..30, 0.75
        // gives 25. With an empty range every input gives min.
        return min + value * (max - min);
    }

    @Override
    public String toString() {
        return getLabelName();
    }
}
