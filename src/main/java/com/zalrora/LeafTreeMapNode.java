package com.zalrora;

import com.daltevex.geom.Shape;

/**
 * A leaf of a treemap: the node of one row, with the size and the shape the layout gives it.
 */
public class LeafTreeMapNode<Row> implements MutableTreeMapNode {
    private final TreeMapModel<?, Row, ?, ?, ?> model;
    private final Row row;
    /**
     * Size starts at 0 and shape at null until a layout sets them.
     */
    private double size;
    private Shape shape;

    public LeafTreeMapNode(TreeMapModel<?, Row, ?, ?, ?> model, Row row) {
        this.model = model;
        this.row = row;
    }

    public Row getRow() {
        return row;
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
     * A leaf has no children, whatever its row.
     */
    public boolean hasNoChildren() {
        return true;
    }

    @Override
    public String toString() {
        // The shape is left out of the text.
        return "Leaf{" + row + ", size=" + size + '}';
    }
}
