/*
 * Lays out sibling treemap nodes inside a rectangle as a sequence of strips, each strip holding
 * consecutive children whose cells stay close to a configurable desired aspect ratio.
 * breadthFirstLayout adds children to a strip until the next child makes the worst score from
 * rowAspectScore larger. It may then turn the strip to the other axis, using maxAspectRatio and
 * shouldSwitchOrientation. It places the strip's children and cuts the strip from the remaining
 * container. The desiredAspectRatio property is read on every score, so a value set through
 * getProperties applies to the next layout. main prints sample layouts for comparison.
 */
package com.zalrora;

import com.daltevex.common.annotations.GwtIncompatible;
import com.daltevex.common.properties.MutableProperties;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.SimpleProperties;
import com.daltevex.geom.Rectangle2D;
import com.daltevex.geom.Shape;

/**
 * Squarified+ algorithm.
 */
public class SquarifiedPlusAlgorithm extends AbstractAlgorithm {
    /**
     * Holds the desiredAspectRatio property created in the constructor and returned by
     * getProperties.
     */
    private final MutableProperties properties;
    /**
     * Desired aspect ratio
     */
    private final MutableProperty<Double> desiredAspectRatioProperty;

    public SquarifiedPlusAlgorithm() {
        super();
        properties = new SimpleProperties();
        // The default of 1 targets square cells.
        desiredAspectRatioProperty = properties.createProperty("desiredAspectRatio", 1d);
    }

    @Override
    public MutableProperties getProperties() {
        return properties;
    }

    @Override
    public boolean breadthFirstLayout(Shape parentBounds, MutableTreeMapNode parentNode, MutableTreeMapNode[] children, double totalSize, int horizontalVanishingPoint, int verticalVanishingPoint, TreeMapWorker worker) {
        Rectangle2D containerBounds = parentBounds.getBounds2D();
        // Horizontal direction: 4 is left to right, 2 is right to left.
        // Vertical direction: 3 is top to bottom, 1 is bottom to top.
        // A vanishing point of 0 alternates the direction after each strip.
        int startDirectionX = horizontalVanishingPoint == 0 ? 4 : horizontalVanishingPoint;
        int startDirectionY = verticalVanishingPoint == 0 ? 3 : verticalVanishingPoint;
        // Scales node sizes to areas of the original bounds: 30.4 x 20 with a total of 24 gives
        // about 25.33 per unit. It is computed once, before the container shrinks, so every strip
        // uses the same scale.
        double areaConversionFactor = containerBounds.getWidth() * containerBounds.getHeight() / totalSize;

        int i = 0;
        // Each pass builds one strip starting at firstChild, places it, and removes its thickness
        // from containerBounds; at the end of a pass i is the first child not yet placed.
        while (i < children.length) {
            int firstChild = i;
            double stripArea = 0;
            // 1. initialize row, setting worst = infinity
            double worst = Double.POSITIVE_INFINITY;
            double stripWidth = 0;
            // 2. Iterate across Child Elements
            // Determine if Laying out next rectangle along length "l"
            // Increases the worse aspect ratio for the current row subset

            // determine primary axis
            boolean laysOutHorizontally = containerBounds.getWidth() > containerBounds.getHeight() * (desiredAspectRatioProperty.getValue());
            double side = laysOutHorizontally ? containerBounds.getHeight() : containerBounds.getWidth();
            double length = laysOutHorizontally ? containerBounds.getWidth() : containerBounds.getHeight();
            while (i < children.length) {
                final double childArea = children[i].getSize() * areaConversionFactor;
                stripArea += childArea;
                // stripWidth is the strip's thickness: its area divided by the side it spans. In
                // the main example the first child gives 6 x 25.33 = 152 over side 20, that is
                // 7.6.
                stripWidth = stripArea / side;
                //2a. Calculate The worst aspect ratio with and without the new child element
                final double firstChildArea = children[firstChild].getSize() * areaConversionFactor;
                double score = rowAspectScore(childArea, stripWidth);
                double firstChildScore = rowAspectScore(firstChildArea, stripWidth);
                double maxAspectRatio;
                // Only the first child and the newest child are scored, not every child of the
                // strip; an infinite first-child score falls back to the new child's score alone.
                if (Double.isInfinite(firstChildScore)) {
                    maxAspectRatio = score;
                } else {
                    maxAspectRatio = Math.max(firstChildScore, score);
                }
                //2b. If max aspect ratio > last max aspect ratio, pop off the last child and break
                if (maxAspectRatio > worst) {
                    stripArea -= childArea;
                    stripWidth = stripArea / side;
                    // Steps back so that i names the strip's last child, which the placement loop
                    // expects.
                    i--;
                    // Use the other orientation if it gets closer to the desired aspect ratio
                    double alternativeStripWidth = stripArea / length;
                    double normalAspectRatio = maxAspectRatio(children, firstChild, i, stripWidth, areaConversionFactor);
                    double alternativeAspectRatio = maxAspectRatio(children, firstChild, i, alternativeStripWidth, areaConversionFactor);
                    if (shouldSwitchOrientation(normalAspectRatio, alternativeAspectRatio)) {
                        stripWidth = alternativeStripWidth;
                        laysOutHorizontally = !laysOutHorizontally;
                    }
                    break;
                } else {
                    // A NaN score, as from 0 / 0 when sizes are zero, is not kept as the new
                    // worst.
                    if (!Double.isNaN(maxAspectRatio)) {
                        worst = maxAspectRatio;
                    }
                }
                i++;
            }
            // 3. Lay out elements in the strip
            if (i == children.length) {
                i--;
            }
            double x = containerBounds.getX();
            double y = containerBounds.getY();

            for (int j = firstChild; j <= i; j++) {
                // Each child's extent along the strip is its area divided by the strip thickness,
                // so the children of one strip together fill exactly the side it spans.
                double width = children[j].getSize() * areaConversionFactor / stripWidth;
                // Layout is based on intersection of 2 sets of axis.
                // based on the child layout axis, and the vanishing point.
                if (!laysOutHorizontally) {
                    switch (startDirectionY) {
                        case 3:
                            switch (startDirectionX) {
                                case 4:
                                    children[j].setShape(new Rectangle2D.Double(x, y, width, stripWidth));
                                    x += width;
                                    break;
                                case 2:
                                    children[j].setShape(new Rectangle2D.Double(x + containerBounds.getWidth() - width, y, width, stripWidth));
                                    x -= width;
                                    break;
                                default:
                                    throw new IllegalArgumentException();
                            }
                            break;
                        case 1:
                            switch (startDirectionX) {
                                case 4:
                                    children[j].setShape(new Rectangle2D.Double(x, y + containerBounds.getHeight() - stripWidth, width, stripWidth));
                                    x += width;
                                    break;
                                case 2:
                                    children[j].setShape(new Rectangle2D.Double(x + containerBounds.getWidth() - width, y + containerBounds.getHeight() - stripWidth, width, stripWidth));
                                    x -= width;
                                    break;
                                default:
                                    throw new IllegalArgumentException();
                            }
                            break;
                        default:
                            throw new IllegalArgumentException();
                    }
                } else {
                    // Column strip on the left (4) or right (2) edge; the vertical direction is
                    // not consulted, and children always stack downward from the top through y.
                    switch (startDirectionX) {
                        case 4:
                            children[j].setShape(new Rectangle2D.Double(x, y, stripWidth, width));
                            break;
                        case 2:
                            children[j].setShape(new Rectangle2D.Double(x + containerBounds.getWidth() - stripWidth, y, stripWidth, width));
                            break;
                        default:
                            throw new IllegalArgumentException();
                    }
                    y += width;
                }
            }
            // Moves i to the first child of the next strip.
            i++;
            // 4. Reduce the Container Bounds based on the space used for strip.
            if (laysOutHorizontally) {
                switch (startDirectionX) {
                    case 2:
                        containerBounds = new Rectangle2D.Double(containerBounds.getX(),
                                containerBounds.getY(),
                                Math.max(0, containerBounds.getWidth() - stripWidth),
                                containerBounds.getHeight());
                        break;
                    case 4:
                        containerBounds = new Rectangle2D.Double(containerBounds.getX() + stripWidth,
                                containerBounds.getY(),
                                Math.max(0, containerBounds.getWidth() - stripWidth),
                                containerBounds.getHeight());
                        break;
                    default:
                        throw new IllegalArgumentException();
                }
                if (horizontalVanishingPoint == 0) {
                    startDirectionX = startDirectionX == 2 ? 4 : 2;
                }
            } else {
                switch (startDirectionY) {
                    case 3:
                        containerBounds = new Rectangle2D.Double(containerBounds.getX(),
                                containerBounds.getY() + stripWidth,
                                containerBounds.getWidth(),
                                Math.max(0, containerBounds.getHeight() - stripWidth));
                        break;
                    case 1:
                        containerBounds = new Rectangle2D.Double(containerBounds.getX(),
                                containerBounds.getY(),
                                containerBounds.getWidth(),
                                Math.max(0, containerBounds.getHeight() - stripWidth));
                        break;
                    default:
                        throw new IllegalArgumentException();
                }
                if (verticalVanishingPoint == 0) {
                    startDirectionY = startDirectionY == 3 ? 1 : 3;
                }
            }
        }
        return false;
    }

    /**
     * Worst score over children firstChild..i at a given thickness, used to compare both
     * orientations of a finished strip. Null or empty children give Double.MAX_VALUE; a NaN score
     * never passes the comparison, and a range with no entries leaves 0.
     */
    private double maxAspectRatio(TreeMapNode[] children, int firstChild, int i, double stripWidth, double areaConversionFactor) {
        if (children == null || children.length == 0) {
            return Double.MAX_VALUE;
        }

        double score = 0;
        for (int j = firstChild; j <= i; j++) {
            TreeMapNode node = children[j];
            double localScore = rowAspectScore(node.getSize() * areaConversionFactor, stripWidth);
            if (localScore > score) {
                score = localScore;
            }
        }
        return score;
    }

    /**
     * The aspect ratio score of a rectangle with the given area and side, relative to the desired aspect ratio. The result is never below 1.
     */
    private double rowAspectScore(double area, double side) {
        // area / side² is the cell's extent along the strip over the strip thickness. For example,
        // area 152 in a strip 15.2 thick with ratio 1 gives 0.658, which is inverted to 1.52; a
        // score of 1 means exactly the desired ratio.
        double score = area / (side * side * desiredAspectRatioProperty.getValue());
        if (score < 1) {
            score = 1 / score;
        }
        return score;
    }

    /**
     * Whether we should use the alternative orientation: true when the alternative score is closer to the desired aspect ratio. A zero original score
     * always switches, a zero alternative score never does.
     */
    private boolean shouldSwitchOrientation(double originalScore, double alternativeScore) {
        if (originalScore == 0) {
            return true;
        }
        if (alternativeScore == 0) {
            return false;
        }
        // Only the distance from 1 is compared, so equal distances keep the original orientation.
        return Math.abs(originalScore - 1) > Math.abs(alternativeScore - 1);
    }

    @Override
    public boolean isCompatible(Shape parentBounds) {
        // Only rectangular bounds are accepted, since breadthFirstLayout fills getBounds2D with
        // axis-aligned strips.
        return parentBounds instanceof Rectangle2D;
    }

    private static String getName() {
        return "Squarified+";
    }

    @Override
    public String toString() {
        return getName();
    }

    /**
     * Lays out seven leaves of sizes 6, 6, 4, 3, 2, 2, 1 (total 24) in a 30.4 x 20 box with
     * vanishing points 4 and 3, and prints the result. It runs two instances of
     * SquarifiedAlgorithm, one with default settings and one set to the golden ratio (1 + sqrt 5)
     * / 2, and one instance of this class set to the golden ratio. The same nodes are reused, so
     * each run overwrites the previous shapes before printing them.
     */
    @GwtIncompatible
    public static void main(String[] args) {
        Algorithm squarifiedA = new SquarifiedAlgorithm();

        Algorithm squarifiedB = new SquarifiedAlgorithm();
        squarifiedB.getProperties().getProperty("desiredAspectRatio").setValue(0.5 * (1 + Math.sqrt(5)));

        Algorithm squarifiedC = new SquarifiedPlusAlgorithm();
        squarifiedC.getProperties().getProperty("desiredAspectRatio").setValue(0.5 * (1 + Math.sqrt(5)));

        Algorithm[] algorithms = new Algorithm[] {squarifiedA, squarifiedB, squarifiedC};

        LeafTreeMapNode[] nodes = new LeafTreeMapNode[7];
        nodes[0] = new LeafTreeMapNode(null, null);
        nodes[1] = new LeafTreeMapNode(null, null);
        nodes[2] = new LeafTreeMapNode(null, null);
        nodes[3] = new LeafTreeMapNode(null, null);
        nodes[4] = new LeafTreeMapNode(null, null);
        nodes[5] = new LeafTreeMapNode(null, null);
        nodes[6] = new LeafTreeMapNode(null, null);
        nodes[0].setSize(6);
        nodes[1].setSize(6);
        nodes[2].setSize(4);
        nodes[3].setSize(3);
        nodes[4].setSize(2);
        nodes[5].setSize(2);
        nodes[6].setSize(1);

        for (Algorithm algorithm : algorithms) {
            algorithm.breadthFirstLayout(new Rectangle2D.Double(0, 0, 30.4, 20.0), null, nodes, 24.0, 4, 3, null);
            System.out.println(algorithm + ": " + algorithm.getProperties().getProperty("desiredAspectRatio"));
            for (int i = 0; i < nodes.length; i++) {
                LeafTreeMapNode node = nodes[i];
                Rectangle2D bounds = node.getShape().getBounds2D();
                // Each line shows the index, size, bounds, height over width, and the folded ratio
                // from aspectRatio.
                System.out.println(i + ": " + node.getSize() + ", " + bounds + ", " + bounds.getHeight() / bounds.getWidth() + ", " + aspectRatio(bounds));
            }
        }
    }

    /**
     * Longer side over shorter side, so the result is at least 1 for positive sizes.
     */
    private static double aspectRatio(Rectangle2D shape) {
        if (shape.getWidth() > shape.getHeight()) {
            return shape.getWidth() / (shape.getHeight());
        }
        return shape.getHeight() / shape.getWidth();
    }
}
