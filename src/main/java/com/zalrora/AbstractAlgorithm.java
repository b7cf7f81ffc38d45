/*
 * Gives the layout algorithms shared defaults, so a subclass overrides only the layout pass it
 * uses and the flags it changes. Settings live in a properties object owned by each instance, and
 * subclass constructors create their own entries in it.
 */
package com.zalrora;

import com.daltevex.common.properties.MutableProperties;
import com.daltevex.common.properties.SimpleProperties;
import com.daltevex.geom.Rectangle2D;
import com.daltevex.geom.Shape;

/**
 * Base of the layout algorithms: no settings, no work before or after the layout, top down over
 * rectangles, space filling, children inside their parent.
 */
public abstract class AbstractAlgorithm<N, Row, Column, Color, Font> implements Algorithm<N, Row, Column, Color, Font> {
    private final MutableProperties properties = new SimpleProperties();

    public MutableProperties getProperties() {
        return properties;
    }

    public Iterable<N> iterator(TreeMapModel<N, Row, Column, Color, Font> model, N root) {
        // Breadth first order fits the top-down pass, because each parent is visited before its
        // children.
        return model.breadthFirstIterator(root);
    }

    public void startLayout(Rectangle2D bounds, TreeMapModel<N, Row, Column, Color, Font> model, N root, TreeMapWorker worker) {
    }

    public void finishLayout(Rectangle2D bounds, TreeMapModel<N, Row, Column, Color, Font> model, N root) {
    }

    public boolean isCompatible(Shape shape) {
        // Through the awt overload, an awt ellipse stays an ellipse and is refused. Any other awt
        // shape becomes its bounding rectangle and is accepted.
        return shape instanceof Rectangle2D;
    }

    public boolean isRenderingLeafLabelsSupported() {
        return true;
    }

    public boolean isRenderingParentLabelSupported() {
        return true;
    }

    public boolean isChildContained() {
        return true;
    }

    public boolean isColorParent() {
        return false;
    }

    public boolean isSpaceFilling() {
        return true;
    }
}
