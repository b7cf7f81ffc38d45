/*
 * Contract for a shared, changeable set of Java2D rendering hints whose listeners are told of each
 * change, registered either strongly or through a weak reference.
 */
package com.daltevex.util.java2d;

import java.awt.RenderingHints;

public interface RenderingHintsModel {
    public void setRenderingHint(RenderingHints.Key key, Object value);

    public void setRenderingHints(RenderingHints renderingHints);

    public RenderingHints getRenderingHints();

    public void addRenderingHintsListener(RenderingHintsListener listener);

    public void addWeakRenderingHintsListener(RenderingHintsListener listener);

    public void removeRenderingHintsListener(RenderingHintsListener listener);
}
