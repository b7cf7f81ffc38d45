/*
 * Lays out one tree-map level as a tag cloud: each child becomes a SwingWord sized from its node,
 * and the words, in reverse natural order, move along PositionIterator positions until none
 * overlaps an earlier one. A parent printing as "root" whose children have children is handed to
 * the squarified algorithm instead. Each parent's placed words are kept in a map, and the smallest
 * fit scale over all parents is tracked. finishLayout must follow the breadthFirstLayout calls: it
 * scales every group by that shared scale, centers it in its parent's shape, stores the shapes on
 * the nodes and resets the scale.
 */
package com.daltevex.treemap.v4.settings.algorithm.tagcloud;

import com.daltevex.treemap.AbstractAlgorithm;
import com.daltevex.treemap.Algorithm;
import com.daltevex.treemap.AlgorithmFactory;
import com.daltevex.treemap.MutableTreeMapNode;
import com.daltevex.treemap.TreeMapModel;
import com.daltevex.treemap.TreeMapNode;
import com.daltevex.treemap.TreeMapWorker;
import com.daltevex.treemap.tagcloud.Orientation;
import com.daltevex.treemap.tagcloud.Point2d;
import com.daltevex.treemap.tagcloud.PositionIterator;
import com.daltevex.treemap.tagcloud.SwingWord;
import com.daltevex.treemap.tagcloud.TextShape;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class HierarchicalTagCloudAlgorithm<N, Row, Column, Color, Font> extends AbstractAlgorithm<N, Row, Column, Color, Font> {
    private final List<SwingWord> words = new ArrayList<SwingWord>();
    /**
     * Placed words per parent, filled by breadthFirstLayout and read back by finishLayout with the
     * same node as key.
     */
    private final Map<TreeMapNode, List<SwingWord>> parentNodePlacedWordsMap = new HashMap<TreeMapNode, List<SwingWord>>();
    /**
     * The word that last blocked a placement; it is tested first on the next overlap check and
     * reset at the start of each layout.
     */
    private SwingWord lastIntersectedWord;
    /**
     * Smallest scale seen since the last finishLayout; starting at MAX_VALUE lets the first
     * Math.min take the first parent's scale.
     */
    private double minimumScale = Double.MAX_VALUE;

    public enum OrientationMode {AllHorizontal, HorizontalAndVertical};

    private final OrientationMode orientationMode;
    /**
     * Used only to obtain the Graphics2D that each SwingWord is built with.
     */
    private BufferedImage imageToHaveGraphics
            = new BufferedImage(1, 1, BufferedImage.TYPE_BYTE_GRAY);
    private int nSubdivisions = 4;


    public HierarchicalTagCloudAlgorithm(OrientationMode orientationMode) {
        this.orientationMode = orientationMode;
    }

    public boolean breadthFirstLayout(Shape shape, MutableTreeMapNode parent,
                                      MutableTreeMapNode[] children,
                                      double sumSizes,
                                      int horizontalVanishingPoint,
                                      int verticalVanishingPoint,
                                      TreeMapWorker worker) {
        long millis = System.currentTimeMillis();
        words.clear();
        List<SwingWord> placedWords = new ArrayList<SwingWord>();
        // Fixed seed, so the same children in the same order get the same orientations on every
        // run.
        Random random = new Random(1);

        Graphics2D g = (Graphics2D) imageToHaveGraphics.getGraphics();

        // Only the first child is tested, so the level counts as lowest whenever that child is a
        // leaf; an empty array never does.
        boolean isLowestHierarchy = children.length > 0
                && children[0] != null
                && children[0].hasNoChildren();
        // if is root create a squarified version of the root values:
        if (parent.toString().equals("root")
                && !isLowestHierarchy) {
            Algorithm algorithm = AlgorithmFactory.SQUARIFIED;
            // The top level is laid out as squarified rectangles, and no words are stored in the
            // map for this parent.
            algorithm.breadthFirstLayout(shape, parent, children,
                    sumSizes, 4,3,worker);
            return false;
        }

        for (MutableTreeMapNode child : children) {
            String text = child.toString();
            boolean vertical;
            switch (orientationMode) {
                case AllHorizontal: {
                    vertical = false;
                    break;
                }
                case HorizontalAndVertical: {
                    vertical = random.nextBoolean();
                    break;
                }
                default: {
                    vertical = false;
                }
            }

            Orientation orientation;
            if (vertical) {
                orientation = Orientation.Vertical;
            } else {
                orientation = Orientation.Horizontal;
            }
            words.add(new SwingWord(g, text,
                    ((TreeMapNode)child).getSize(), child, orientation, nSubdivisions));
        }
        // Placement follows the reverse of SwingWord's natural order, and every later word must
        // avoid all words placed before it.
        Collections.sort(words);
        Collections.reverse(words);

        Point2d position = new Point2d(0, 0);
        PositionIterator positionIterator = new PositionIterator(shape);
        double totalMaximumSideLength = 0;
        lastIntersectedWord = null;
        int counter = 0;
        for (SwingWord word : words) {
            double wordWidth = word.getShapeForLayout().getBounds2D().getWidth();
            double wordHeight = word.getShapeForLayout().getBounds2D().getHeight();
            double minSideLength = Math.min(wordWidth, wordHeight);
            double maxSideLength = Math.max(wordWidth, wordHeight);

            totalMaximumSideLength = Math.max(maxSideLength, totalMaximumSideLength);

            // The step is a tenth of this word's longest side but at least a twentieth of the
            // longest side seen so far; for example, a 50 by 20 word after a 300-long one gets
            // max(5, 15) = 15.
            double stepSize = maxSideLength / 10;
            stepSize = Math.max(stepSize, totalMaximumSideLength / 20);
            positionIterator.resetIterator(stepSize);
            int stepIncreaseCounter = 0;
            boolean debug = false;
            // The first word meets an empty list and stays at its initial location; each other
            // word tries positions until no placed word overlaps it.
            while (newWordIntersectsPlacedWords(word, placedWords)) {
                // After 101 failed tries at one step size, the step doubles and the count
                // restarts.
                if (stepIncreaseCounter > 100) {
                    positionIterator.doubleStepSize();
                    stepIncreaseCounter = 0;
                }

                positionIterator.getNextPosition(position);

                word.setLocation(position);
                counter++;
                stepIncreaseCounter++;
            }
            placedWords.add(word);
            counter++;
        }

        // The same list object is stored, so finishLayout sees these words at their final
        // locations.
        parentNodePlacedWordsMap.put(parent, placedWords);

        // Keeping the minimum makes every group use one scale, so word sizes stay comparable
        // across parents, and each group still fits inside its own shape.
        minimumScale = Math.min(minimumScale, getLayoutScale(shape, placedWords));

        long endMillis = System.currentTimeMillis();
        System.out.println(String.format("time: %.3f", (endMillis - millis) / 1000d));
        return false;
    }

    public void finishLayout(Rectangle2D bounds, TreeMapModel<N, Row, Column, Color, Font> model, N root) {
        Iterable<N> childrenIterator = model.getChildren(root);
        if(!childrenIterator.iterator().hasNext()){
            return;
        }
        N firstChild= childrenIterator.iterator().next();
        if(firstChild == null){
            return;
        }
        // Only the first child is checked: if it is not a leaf, each child of root holds its own
        // word group; otherwise root holds a single group.
        boolean firstChildIsLeaf = model.hasNoChildren(firstChild);
        if(!firstChildIsLeaf){
            Iterable<N> secondHierarchyIterator = model.getChildren(root);
            for(N n2 : secondHierarchyIterator){
                TreeMapNode secondHierarchyNode = (TreeMapNode)n2;
                List<SwingWord> placedWords = parentNodePlacedWordsMap.get(secondHierarchyNode);
                createDiagramShapes(secondHierarchyNode.getShape(), minimumScale, placedWords);
            }

        } else {
            List<SwingWord> placedWords = parentNodePlacedWordsMap.get(root);
            createDiagramShapes(((TreeMapNode)root).getShape(), minimumScale, placedWords);
        }

        // Reset so that the next round of layouts starts from MAX_VALUE again.
        minimumScale = Double.MAX_VALUE;
    }

    /**
     * Returns the largest uniform factor that fits the words' bounding box into the domain's
     * bounds; for example, a 100 by 25 box (aspect 4) in a 400 by 200 domain (aspect 2) is limited
     * by width, giving 400 / 100 = 4.
     */
    private double getLayoutScale(Shape domain, List<SwingWord> placedWords) {
        // Starts as a zero-size rectangle at the origin, and Rectangle2D.add keeps that point in
        // the union, so the box always includes (0,0).
        Rectangle2D diagramBoundsNormed = new Rectangle2D.Double();
        for (SwingWord placedWord : placedWords) {
            diagramBoundsNormed.add(placedWord.getShapeForLayout().getBounds2D());
        }

        Rectangle2D domainBoundsAbsolute = domain.getBounds2D();

        double domainAspect =
                domainBoundsAbsolute.getWidth() / domainBoundsAbsolute.getHeight();
        double diagramAspect =
                diagramBoundsNormed.getWidth() / diagramBoundsNormed.getHeight();
            double scale;
        double widthDiff = 0;
        double heightDiff = 0;

        if (diagramAspect > domainAspect) {
            // scale to fit to x-axis
            scale = domainBoundsAbsolute.getWidth() / diagramBoundsNormed.getWidth();
        } else {
            // scale to fit to y-axis
            scale = domainBoundsAbsolute.getHeight() / diagramBoundsNormed.getHeight();
        }
        return scale;
    }

    /**
     * Scales the words, then shifts them so the scaled box is centered in the domain's bounds; for
     * example, domain x 10 width 400 with box x -20 width 100 at scale 3 gives widthDiff 100 and
     * offset 10 + 60 + 50 = 120.
     */
    private void createDiagramShapes(Shape domain, double scale, List<SwingWord> placedWords) {
        Rectangle2D diagramBoundsNormed = new Rectangle2D.Double();
        for (SwingWord placedWord : placedWords) {
            diagramBoundsNormed.add(placedWord.getShapeForLayout().getBounds2D());
        }

        Rectangle2D domainBoundsAbsolute = domain.getBounds2D();

        double widthDiff =
                domainBoundsAbsolute.getWidth() - diagramBoundsNormed.getWidth() * scale;
        double heightDiff =
                domainBoundsAbsolute.getHeight() - diagramBoundsNormed.getHeight() * scale;
        Point2d offsetAbsolute = new Point2d(
                domainBoundsAbsolute.getX() - diagramBoundsNormed.getX() * scale +
                        widthDiff / 2,
                domainBoundsAbsolute.getY() - diagramBoundsNormed.getY() * scale +
                        heightDiff / 2
        );

        boolean allInside = true;
        for (SwingWord word : placedWords) {
            Shape shape = getShape(offsetAbsolute, scale, word.getShapeForLayout());
            ((TreeMapNode)word.getTreeMapNode()).setShape(shape);
            boolean inside = domainBoundsAbsolute.contains(shape.getBounds2D());

            if (!inside) {
                allInside = false;
            }
        }
        System.out.println("All Inside: " + allInside);
    }

    /**
     * Maps each point p to p * scale + offset, so scaling happens before translation.
     */
    public Shape getShape(Point2d offsetAbsolute, double scale, TextShape shape) {
        AffineTransform transform = new AffineTransform(
                scale, 0,
                0, scale,
                offsetAbsolute.x, offsetAbsolute.y
        );
        Shape transformedShape = shape.createTransformedShape(transform);
        return transformedShape;
    }

    /**
     * Checks the cached blocker first, then every other placed word, and remembers whichever
     * overlaps so that the next call starts with it.
     */
    public boolean newWordIntersectsPlacedWords(SwingWord word,
                                                List<SwingWord> placedWords) {
        if (lastIntersectedWord != null && word.intersects(lastIntersectedWord)) {
            return true;
        }
        for (SwingWord placedWord : placedWords) {
            if (placedWord != lastIntersectedWord && word.intersects(placedWord)) {
                lastIntersectedWord = placedWord;
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if this algorithm should be used with the given shape.
     *
     * @param shape
     * @return true if this algorithm should be used with the given shape, and false otherwise.
     */
    public boolean isCompatible(Shape shape) {
        return shape instanceof Rectangle2D;
    }

    /**
     * @return false
     */
    public boolean isRenderingLeafLabelsSupported() {
        return false;
    }

    /**
     * @return false
     */
    public boolean isSpaceFilling() {
        return false;
    }

    /**
     * @return "Hierarchical Tag Cloud"
     */
    @Override
    public String toString() {
        return "Hierarchical Tag Cloud";
    }
}
