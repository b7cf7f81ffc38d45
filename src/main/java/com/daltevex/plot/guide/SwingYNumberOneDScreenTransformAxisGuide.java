package com.daltevex.plot.guide;

import com.daltevex.transform.OneDScreenTransform;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * The vertical number axis as a Swing component of its own, for views that place it beside a
 * canvas.
 */
public class SwingYNumberOneDScreenTransformAxisGuide extends YNumberOneDScreenTransformAxisGuide {

    public SwingYNumberOneDScreenTransformAxisGuide(Guide.Type type) {
        // Anything but Right, including null, maps to Left.
        super(type == Guide.Type.Right ? Type.Right : Type.Left);
    }

    public SwingYNumberOneDScreenTransformAxisGuide(Guide.Type type, OneDScreenTransform coordinateAxis) {
        super(type == Guide.Type.Right ? Type.Right : Type.Left, coordinateAxis);
    }

    /**
     * Space needed with the component's own graphics (null before it is shown: then none).
     */
    public double computeSpace(Graphics g, Rectangle dataArea) {
        // The cast selects the Graphics2D overload; without it this method would call itself. A g
        // that is not a Graphics2D throws.
        return computeSpace((Graphics2D) g, dataArea);
    }

    public JComponent getNativeComponent() {
        return this;
    }
}
