package com.daltevex.igraphics;

import com.daltevex.geom.Point2D;
import com.daltevex.geom.Rectangle;

/**
 * Something a canvas draws, layer by layer.
 *
 * @param <Color>       the platform's colour type
 * @param <FontMetrics> the platform's font metrics type
 */
public interface IDrawing<Color, FontMetrics> {

    /**
     * Told when a drawing has changed and must be drawn again.
     */
    interface Listener {
        /**
         * The changed drawing is passed, so one listener can serve several drawings.
         */
        void iDrawingChanged(IDrawing<?, ?> drawing);
    }

    /**
     * Draws into g.
     *
     * @param viewOffset where the drawn area starts
     * @param width      the width of the drawn area
     * @param height     the height of the drawn area
     * @param clipBounds the part that needs drawing
     */
    void draw(IGraphics<Color, FontMetrics> g, Point2D viewOffset, double width, double height, Rectangle clipBounds);

    boolean isActive();

    void addIDrawingListener(Listener listener);

    void removeIDrawingListener(Listener listener);
}
