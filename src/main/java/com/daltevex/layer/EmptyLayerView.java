package com.daltevex.layer;

import java.awt.Graphics;

/**
 * Layer view that draws nothing.
 */
public final class EmptyLayerView extends ComponentLayerView {

    /**
     * Paints nothing.
     *
     * @param g
     */
    public void paint(Graphics g) {
    }
}
