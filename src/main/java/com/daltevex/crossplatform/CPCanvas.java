package com.daltevex.crossplatform;

import com.daltevex.igraphics.IDrawing;
import com.daltevex.igraphics.pressure.Pressure;
import com.daltevex.palette.FixedPalette;

/**
 * A component that draws a stack of layers, the first added at the bottom.
 *
 * @param <Component> the platform's component type
 */
public interface CPCanvas<Component> extends CPComponent<Component> {

    /**
     * How the many rows of a density or averaging layer are drawn: blended with transparency, or
     * counted per pixel and coloured through a palette.
     */
    enum Rendering {
        /**
         * Each row is drawn with transparency over the rows drawn before it.
         */
        AlphaBlended,
        /**
         * Each pixel counts the rows covering it, and the palette turns that count into a colour.
         */
        Density
    }

    /**
     * Gives the palette that turns the counts of a density layer into colours.
     */
    interface PaletteProvider {
        FixedPalette getPalette();
    }

    interface CanvasListener {
        /**
         * Called when the canvas changes size, with its new width and height.
         */
        void sizeChange(int width, int height);
    }

    interface MouseEvent {
        /**
         * The pointer position, in the canvas's own coordinates.
         */
        int getX();

        int getY();

        boolean isLeftMouseButton();

        boolean isMiddleMouseButton();

        boolean isPopupTrigger();

        boolean isAltKeyDown();

        boolean isShiftKeyDown();

        boolean isMenuShortcutKeyDown();

        /**
         * Whether the key that adds to the selection, rather than replacing it, is down.
         */
        boolean isMultipleSelectionKey();
    }

    interface MouseWheelEvent extends MouseEvent {
        /**
         * The number of steps the wheel turned; the sign gives the direction.
         */
        int getWheelRotation();
    }

    interface KeyEvent {
        int getKeyCode();
    }

    interface MouseListener {
        void mouseClicked(MouseEvent event);

        void mousePressed(MouseEvent event);

        void mouseReleased(MouseEvent event);

        void mouseEntered(MouseEvent event);

        void mouseExited(MouseEvent event);
    }

    interface MouseMotionListener {
        void mouseDragged(MouseEvent event);

        void mouseMoved(MouseEvent event);
    }

    interface MouseWheelListener {
        void mouseWheelMoved(MouseWheelEvent event);
    }

    interface KeyListener {
        void keyTyped(KeyEvent event);

        void keyPressed(KeyEvent event);

        void keyReleased(KeyEvent event);
    }

    /**
     * The current size; size change listeners hear of every change.
     */
    int getWidth();

    int getHeight();

    /**
     * Adds a layer drawn again on every repaint.
     */
    void addLayer(IDrawing drawing);

    /**
     * Adds a layer kept in an image and drawn again only when the drawing reports a change.
     */
    void addBufferedLayer(IDrawing drawing);

    /**
     * Adds a layer whose drawing counts per pixel how often it is covered; the counts, weighed by
     * the pressure, pick colours of the palette. With AlphaBlended rendering it is drawn blended.
     */
    void addDensityLayer(Rendering rendering, IDrawing drawing, Pressure pressure, PaletteProvider paletteProvider);

    /**
     * Adds a layer whose pixels take the average colour of what covers them.
     */
    void addAveragingLayer(Rendering rendering, IDrawing drawing);

    /**
     * Removes every kind of layer: plain, buffered, density and averaging.
     */
    void removeAllLayers();

    /**
     * Draws the canvas again; buffered layers reuse their image unless their drawing reported a
     * change.
     */
    void repaint();

    void refresh();

    /**
     * Whether the layers are drawn with antialiasing; a change draws them again.
     */
    void setAntialiasing(boolean antialiasing);

    void addCanvasListener(CanvasListener listener);

    /**
     * Listeners get the canvas's events with the platform-neutral event types declared above.
     */
    void addMouseListener(MouseListener listener);

    void addMouseMotionListener(MouseMotionListener listener);

    void addMouseWheelListener(MouseWheelListener listener);

    void addKeyListener(KeyListener listener);
}
