/*
 * Container layer that paints itself and its children into an offscreen image, then copies that
 * image to the screen in one draw. A resize listener marks the image stale, so the next paint
 * allocates a new one that matches the current bounds.
 */
package com.daltevex.layer;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Special implementation to perform double buffering.
 *
 */

public class DoubleBufferLayerView extends ContainerLayerView {

    public DoubleBufferLayerView() {
        super();
        addComponentListener(new ComponentAdapter() {

            public void componentResized(ComponentEvent event) {
                sizeChanged = true;
            }

        });
    }

    /**
     * Paint self and children.
     *
     * @param g
     */
    public void paint(Graphics g) {

        Rectangle cr = getBounds();
        Rectangle clip = g.getClipBounds();

        // Rebuilt on the first paint or after any resize, sized to the current bounds.
        if (doubleBuffer == null || sizeChanged) {
            doubleBuffer = createImage(cr.width, cr.height);
            sizeChanged = false;
        }

        Graphics cg = doubleBuffer.getGraphics();
        // With a clip, only the clipped region is cleared and repainted; otherwise the whole image
        // is.
        if (clip != null)  {
            cg.setColor(getBackground());
            // The clip area is cleared to the background before the children paint.
            cg.fillRect(clip.x, clip.y, clip.width, clip.height);
            cg.setClip(clip.x, clip.y, clip.width, clip.height);
        } else {
            cg.setColor(getBackground());
            cg.setClip(0, 0, cr.width, cr.height);
            cg.fillRect(0, 0, cr.width, cr.height);
        }

        try {
            super.paint(cg);
        } finally {
            // Disposed even if a child throws, since each paint takes a fresh Graphics from the
            // image.
            cg.dispose();
        }
        g.drawImage(doubleBuffer, 0, 0, this);
    }

    private Image doubleBuffer;
    private Graphics doubleBufferGraphics = null;
    private boolean sizeChanged = false;
}
