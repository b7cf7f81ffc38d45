/*
 * Lays out seven leaf nodes whose sizes add up to the container's area and checks the rectangles
 * the algorithm assigns. The checks cover exact areas, placement inside the container and, with a
 * golden-ratio target, the heights of the smaller children.
 */
package com.zalrora;

import com.daltevex.geom.Rectangle2D;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SquarifiedPlusAlgorithmTest {
    /**
     * Makes one leaf per size, with null constructor arguments.
     */
    private static LeafTreeMapNode[] nodes(double[] sizes) {
        LeafTreeMapNode[] nodes = new LeafTreeMapNode[sizes.length];
        for (int i = 0; i < sizes.length; i++) {
            nodes[i] = new LeafTreeMapNode(null, null);
            nodes[i].setSize(sizes[i]);
        }
        return nodes;
    }

    @Test
    void stripsFillTheContainerInProportionToTheSizes() {
        // The sizes add up to 24, the area of the 6 x 4 container used below.
        double[] sizes = {6, 6, 4, 3, 2, 2, 1};
        LeafTreeMapNode[] nodes = nodes(sizes);
        new SquarifiedPlusAlgorithm().breadthFirstLayout(new Rectangle2D.Double(0, 0, 6, 4), null, nodes, 24, 4, 3, null);

        // The first strip is a column of the two largest children, each 3 x 2.
        assertEquals(new Rectangle2D.Double(0, 0, 3, 2), nodes[0].getShape().getBounds2D());
        assertEquals(new Rectangle2D.Double(0, 2, 3, 2), nodes[1].getShape().getBounds2D());
        for (int i = 0; i < sizes.length; i++) {
            Rectangle2D r = nodes[i].getShape().getBounds2D();
            // Total size and container area are both 24, so each area must equal its node's size
            // exactly.
            assertEquals(sizes[i], r.getWidth() * r.getHeight(), 1e-9);
            assertTrue(r.getMinX() >= -1e-9 && r.getMaxX() <= 6 + 1e-9 && r.getMinY() >= -1e-9 && r.getMaxY() <= 4 + 1e-9, r.toString());
        }
    }

    /** Towards the golden ratio (as in main) the small children share the lower row; turning them into a column of thin strips is worse. */
    @Test
    void goldenRatioKeepsTheSmallChildrenInTheLowerRow() {
        LeafTreeMapNode[] nodes = nodes(new double[]{6, 6, 4, 3, 2, 2, 1});
        SquarifiedPlusAlgorithm algorithm = new SquarifiedPlusAlgorithm();
        algorithm.getProperties().getProperty("desiredAspectRatio").setValue(0.5 * (1 + Math.sqrt(5)));
        algorithm.breadthFirstLayout(new Rectangle2D.Double(0, 0, 30.4, 20), null, nodes, 24, 4, 3, null);

        for (int i = 2; i < nodes.length; i++) {
            // Children 2 to 6 all get height 10, half the container, so they share one row rather
            // than forming a column.
            assertEquals(10, nodes[i].getShape().getBounds2D().getHeight(), 1e-9, "child " + i);
        }
    }
}
