package com.daltevex.plot.guide;

import com.daltevex.transform.OneDScreenTransform;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * The horizontal number axis as a Swing component of its own, for views that place it beside a
 * canvas.
 */
public class SwingXNumberOneDScreenTransformAxisGuide extends XNumberOneDScreenTransformAxisGuide {

    public SwingXNumberOneDScreenTransformAxisGuide() {
        // The cast chooses this superclass constructor among overloads; the guide starts with no
        // transform.
        super((OneDScreenTransform) null);
    }

    public SwingXNumberOneDScreenTransformAxisGuide(OneDScreenTransform coordinateAxis) {
        super(coordinateAxis);
    }

    /**
     * Space needed with the component's own graphics (null before it is shown: then none).
     */
    public double computeSpace(Graphics g, Rectangle dataArea) {
        // The cast selects the Graphics2D overload; without it this method would call itself.
        return computeSpace((Graphics2D) g, dataArea);
    }

    public JComponent getNativeComponent() {
        return this;
    }
}
