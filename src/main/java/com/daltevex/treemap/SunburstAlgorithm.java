/*
 * Lays out the tree as concentric rings. startLayout fixes the centre area and the number of
 * rings. Each breadthFirstLayout call then turns the parent's recorded sector into one annular
 * sector per child and records those sectors for the next ring. A parent must therefore be laid
 * out before its children. The records are cleared at both start and finish.
 */
package com.daltevex.treemap;

import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Sunburst layout: each level of the tree is a ring around the center of the area; the children
 * of a node share the angle of the node in the next ring outwards, in proportion to their sizes.
 */
public class SunburstAlgorithm<N, Row, Column, Color, Font> extends AbstractAlgorithm<N, Row, Column, Color, Font> {
    public SunburstAlgorithm() {
        super("Sunburst", false);
    }

    private Rectangle2D bounds;
    private int levels = 1;
    /**
     * For each laid out node: its start angle, angle extent and ring.
     */
    private final Map<MutableTreeMapNode, double[]> sectors = new IdentityHashMap<>();

    /**
     * Counts the rings as the deepest node's level minus the root's level, with a minimum of 1.
     * For example, a root at level 2 whose deepest leaf is at level 5 gives 3 rings.
     */
    @Override
    public void startLayout(Rectangle2D bounds, TreeMapModel<N, Row, Column, Color, Font> model, N root, TreeMapWorker worker) {
        this.bounds = bounds;
        sectors.clear();
        int rootLevel = model.getLevel(root);
        levels = 1;
        for (N node : model.depthFirstIterator(root)) {
            levels = Math.max(levels, model.getLevel(node) - rootLevel);
        }
    }

    @Override
    public void finishLayout(Rectangle2D bounds, TreeMapModel<N, Row, Column, Color, Font> model, N root) {
        sectors.clear();
    }

    public boolean breadthFirstLayout(Shape shape, MutableTreeMapNode parent, MutableTreeMapNode[] children, double sumSizes, int horizontalVanishingPoint, int verticalVanishingPoint, TreeMapWorker worker) {
        Rectangle2D area = bounds != null ? bounds : shape.getBounds2D();
        double[] own = sectors.get(parent);
        // A parent with no recorded sector, such as the root, takes the full circle starting at
        // the top (90 degrees), at ring 0. Its children therefore fill ring 1, whose inner radius
        // is 0.
        if (own == null) {
            own = new double[]{90, 360, 0};
        }
        double ringWidth = Math.min(area.getWidth(), area.getHeight()) / 2 / levels;
        int ring = (int) own[2] + 1;
        double outer = ring * ringWidth;
        double inner = outer - ringWidth;
        double angle = own[0];
        for (MutableTreeMapNode child : children) {
            // Negative extents sweep clockwise, and abs is needed because recorded extents are
            // already negative. Under a full circle, a child of size 25 out of 100 gets -90
            // degrees. With a total size of zero, 4 children get -90 each.
            double extent = sumSizes > 0 ? -Math.abs(own[1]) * child.getSize() / sumSizes : -Math.abs(own[1]) / children.length;
            Area sector = new Area(new Arc2D.Double(area.getCenterX() - outer, area.getCenterY() - outer, 2 * outer, 2 * outer, angle, extent, Arc2D.PIE));
            sector.subtract(new Area(new Ellipse2D.Double(area.getCenterX() - inner, area.getCenterY() - inner, 2 * inner, 2 * inner)));
            child.setShape(sector);
            sectors.put(child, new double[]{angle, extent, ring});
            angle += extent;
        }
        return worker != null && worker.isCancelled();
    }

    @Override
    public boolean isCompatible(Shape shape) {
        return true;
    }
}
