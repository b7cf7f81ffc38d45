package com.daltevex.rubberband;

import com.daltevex.igraphics.Rectangle2D;
import com.daltevex.selection.MutableSingleSelection;

/**
 * The rectangle the user stretches with the mouse to select what lies in it.
 */
public interface RubberBand {

    /**
     * The band as a selection: active while the user stretches it, with its listeners told of
     * each change.
     */
    MutableSingleSelection<Rectangle2D> getRubberBand();

    /**
     * Starts a band at a screen point.
     */
    void startRubberBand(int x, int y);

    /**
     * Moves the corner opposite the start to a screen point.
     */
    void stretchRubberBand(int x, int y);

    /**
     * Ends the band: it is no longer active.
     */
    void stopRubberBand();

    /**
     * The band in screen coordinates, or null when there is none.
     */
    Rectangle2D getRubberBandScreen();

    /**
     * For SimpleRubberBand, true from a start until the next stop.
     */
    boolean isActive();
}
