package com.daltevex.util.java2d;

/** Listener that is notified when the rendering hints change.
 *
 * @see RenderingHintsModel
 */
public interface RenderingHintsListener {

    /**
     * Called when the rendering hints have been changed.
     */
    public void renderingHintsChanged(RenderingHintsEvent e);

}
