/*
 * Paints a stack of layers onto one JComponent, in the order they were added. Each add method
 * wraps the drawing in a Layer with a Kind and registers that layer as the drawing's listener, so
 * a change marks it dirty and repaints. paintComponent calls paintLayers, which fills the
 * background and draws Plain layers straight onto the screen on every paint. Every other kind is
 * rendered into a cached ARGB image, which is rebuilt only when the layer is dirty or the size no
 * longer matches. Resizing, refresh and setAntialiasing mark all layers dirty. The listener
 * methods wrap AWT events in the canvas's own event types.
 */
package com.daltevex.crossplatform.swing;

import com.daltevex.crossplatform.AbstractAveragingLayer;
import com.daltevex.crossplatform.AbstractDensityLayer;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.geom.Point2D;
import com.daltevex.geom.Rectangle;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.IDrawing;
import com.daltevex.igraphics.pressure.Pressure;
import com.daltevex.igraphics.swing.SwingIGraphics;
import com.daltevex.palette.FixedPalette;

import javax.swing.JComponent;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The canvas of Swing: a JComponent that paints its layers, the first added at the bottom.
 * Buffered, density and averaging layers are kept in images that are drawn again only when their
 * drawing reports a change or the size changes.
 */
public class SwingCanvas implements CPCanvas<JComponent> {

    /**
     * Plain is drawn on every paint, and all other kinds are cached. Density and Averaging render
     * through counting layers. The Blended kinds draw normally at half opacity.
     */
    private enum Kind {
        Plain, Buffered, Density, Averaging, BlendedDensity, BlendedAveraging
    }

    /**
     * image and dirty are shared between the drawing's change callback and paintLayers. Because
     * dirty starts as true, the first paint always renders the layer.
     */
    private final class Layer implements IDrawing.Listener {
        final Kind kind;
        final IDrawing drawing;
        final Pressure pressure;
        final PaletteProvider paletteProvider;
        BufferedImage image;
        boolean dirty = true;

        Layer(Kind kind, IDrawing drawing, Pressure pressure, PaletteProvider paletteProvider) {
            this.kind = kind;
            this.drawing = drawing;
            this.pressure = pressure;
            this.paletteProvider = paletteProvider;
        }

        /**
         * Only flags the layer; the costly rendering waits for the next paint.
         */
        public void iDrawingChanged(IDrawing<?, ?> changed) {
            dirty = true;
            component.repaint();
        }
    }

    /**
     * Copy-on-write lists let paintLayers and the resize handler iterate over a snapshot, so
     * adding or removing layers or listeners while they iterate does not throw.
     */
    private final List<Layer> layers = new CopyOnWriteArrayList<Layer>();

    private final List<CanvasListener> canvasListeners = new CopyOnWriteArrayList<CanvasListener>();

    /**
     * Antialiasing is on until setAntialiasing turns it off. It applies to Plain layers and to the
     * kinds drawn straight into an image.
     */
    private boolean antialiasing = true;

    /**
     * addNotify and updateUI call updateColorTheme after the superclass, so a subclass sees the
     * component already shown or already restyled.
     */
    private final JComponent component = new JComponent() {
        @Override
        protected void paintComponent(Graphics g) {
            paintLayers((Graphics2D) g);
        }

        @Override
        public void addNotify() {
            super.addNotify();
            updateColorTheme();
        }

        @Override
        public void updateUI() {
            super.updateUI();
            updateColorTheme();
        }
    };

    public SwingCanvas() {
        // An opaque component must paint all of its pixels. paintLayers does this by filling the
        // background when there is one.
        component.setOpaque(true);
        component.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                // All caches are flagged before the listeners run, so a listener that repaints
                // still gets layers rendered at the new size.
                for (Layer layer : layers) {
                    layer.dirty = true;
                }
                for (CanvasListener listener : canvasListeners) {
                    listener.sizeChange(component.getWidth(), component.getHeight());
                }
            }
        });
    }

    /**
     * Called when the component is shown or its look changes, for subclasses to take the colours
     * of the theme.
     */
    public void updateColorTheme() {
    }

    public JComponent getNativeComponent() {
        return component;
    }

    public int getWidth() {
        return component.getWidth();
    }

    public int getHeight() {
        return component.getHeight();
    }

    /**
     * The listener is registered before the layer joins the list, so no change between the two
     * steps is missed. A new layer goes on top.
     */
    private void add(Layer layer) {
        layer.drawing.addIDrawingListener(layer);
        layers.add(layer);
        component.repaint();
    }

    public void addLayer(IDrawing drawing) {
        add(new Layer(Kind.Plain, drawing, null, null));
    }

    public void addBufferedLayer(IDrawing drawing) {
        add(new Layer(Kind.Buffered, drawing, null, null));
    }

    public void addDensityLayer(Rendering rendering, IDrawing drawing, Pressure pressure, PaletteProvider paletteProvider) {
        // Only Rendering.Density counts pixels. Any other value, null included, gives the blended
        // kind.
        add(new Layer(rendering == Rendering.Density ? Kind.Density : Kind.BlendedDensity, drawing, pressure, paletteProvider));
    }

    public void addAveragingLayer(Rendering rendering, IDrawing drawing) {
        // As with density layers, any rendering other than Density draws the layer blended rather
        // than averaged.
        add(new Layer(rendering == Rendering.Density ? Kind.Averaging : Kind.BlendedAveraging, drawing, null, null));
    }

    /**
     * Unregistering stops the removed drawings from marking layers dirty and repainting this
     * canvas.
     */
    public void removeAllLayers() {
        for (Layer layer : layers) {
            layer.drawing.removeIDrawingListener(layer);
        }
        layers.clear();
        component.repaint();
    }

    public void repaint() {
        component.repaint();
    }

    public void setAntialiasing(boolean antialiasing) {
        this.antialiasing = antialiasing;
        // Cached images were rendered with the old setting, so every layer is redrawn.
        refresh();
    }

    /**
     * Draws every layer again.
     */
    public void refresh() {
        for (Layer layer : layers) {
            layer.dirty = true;
        }
        component.repaint();
    }

    /**
     * Paints the layers into g, at the component's size.
     */
    public void paintLayers(Graphics2D g) {
        int width = component.getWidth();
        int height = component.getHeight();
        // Nothing is painted at zero size. This also avoids creating a BufferedImage of width or
        // height 0, which throws.
        if (width <= 0 || height <= 0) {
            return;
        }
        // Without a background colour, the layers are drawn over whatever the Graphics already
        // holds.
        if (component.getBackground() != null) {
            g.setColor(component.getBackground());
            g.fillRect(0, 0, width, height);
        }
        java.awt.Rectangle clip = g.getClipBounds();
        // Only Plain layers receive the real clip. Cached layers are always rendered over the
        // whole component.
        Rectangle clipBounds = clip == null ? new Rectangle(0, 0, width, height) : new Rectangle(clip.x, clip.y, clip.width, clip.height);
        Point2D origin = new Point2D.Double(0, 0);
        for (Layer layer : layers) {
            // An inactive layer is skipped but keeps its dirty flag, so it renders again when it
            // becomes active.
            if (!layer.drawing.isActive()) {
                continue;
            }
            if (layer.kind == Kind.Plain) {
                // Drawing on a copy keeps the antialiasing hint and any state the drawing sets
                // from leaking into the layers above.
                Graphics2D g2 = (Graphics2D) g.create();
                try {
                    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasing ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
                    layer.drawing.draw(new SwingIGraphics(g2), origin, width, height, clipBounds);
                } finally {
                    g2.dispose();
                }
                continue;
            }
            // The size check catches a resize even when no resize event has flagged the layer yet.
            if (layer.dirty || layer.image == null || layer.image.getWidth() != width || layer.image.getHeight() != height) {
                layer.image = render(layer, width, height, antialiasing);
                layer.dirty = false;
            }
            g.drawImage(layer.image, 0, 0, null);
        }
    }

    private static BufferedImage render(Layer layer, int width, int height, boolean antialiasing) {
        // Each render starts from a new, fully transparent image of exactly the component's size,
        // so paintLayers can draw it at 0,0.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Point2D origin = new Point2D.Double(0, 0);
        Rectangle all = new Rectangle(0, 0, width, height);
        switch (layer.kind) {
            case Density: {
                DensityLayer density = new DensityLayer(width, height);
                layer.drawing.draw(density.graphics(), origin, width, height, all);
                // The layer's pressure and palette provider are used here, so a density layer
                // needs both.
                density.paint(image, layer.pressure, layer.paletteProvider.getPalette());
                break;
            }
            case Averaging: {
                AveragingLayer averaging = new AveragingLayer(width, height);
                layer.drawing.draw(averaging.graphics(), origin, width, height, all);
                averaging.paint(image);
                break;
            }
            default: {
                Graphics2D g2 = image.createGraphics();
                try {
                    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasing ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
                    SwingIGraphics g = new SwingIGraphics(g2);
                    // Blended layers draw half transparent; a blended density layer draws in the
                    // second colour of its palette unless its drawing sets one.
                    if (layer.kind == Kind.BlendedDensity || layer.kind == Kind.BlendedAveraging) {
                        g.setGlobalAlpha(0.5);
                    }
                    // Only a blended density layer uses a palette. With fewer than two colours,
                    // the graphics' default colour is kept.
                    FixedPalette palette = layer.kind == Kind.BlendedDensity ? layer.paletteProvider.getPalette() : null;
                    if (palette != null && palette.getColorCount() > 1) {
                        g.setColor(palette.getColor(1));
                    }
                    layer.drawing.draw(g, origin, width, height, all);
                } finally {
                    g2.dispose();
                }
            }
        }
        return image;
    }

    /**
     * Counts per pixel how often the drawing covers it, then colours the pixels through a palette.
     */
    public static final class DensityLayer extends AbstractDensityLayer {

        /**
         * The counts are kept row by row, one per pixel, at index y * width + x. The clip covers
         * the whole image, so every pixel can be counted.
         */
        public DensityLayer(int width, int height) {
            this.width = width;
            this.height = height;
            this.overlay = new int[width * height];
            this.cx1 = 0;
            this.cy1 = 0;
            this.cx2 = width - 1;
            this.cy2 = height - 1;
        }

        public com.daltevex.igraphics.IGraphics graphics() {
            return g;
        }

        int[] counts() {
            return overlay;
        }

        /**
         * Colours each covered pixel with the palette colour at its weighed count, the largest
         * count taking the last colour; uncovered pixels stay transparent.
         */
        public void paint(BufferedImage image, com.daltevex.overplot.pressure.Pressure pressure, FixedPalette palette) {
            int max = 0;
            for (int count : overlay) {
                max = Math.max(max, count);
            }
            // When nothing is covered or there is no colour to use, the image stays fully
            // transparent.
            if (max == 0 || palette == null || palette.getColorCount() == 0) {
                return;
            }
            // Counts are scaled by the pressure, relative to the largest count. With 5 colours, an
            // identity pressure and a largest count of 8, a count of 4 gives v = 0.5 and colour
            // index round(0.5 * 4) = 2. A count of 8 gives index 4, the last colour.
            double top = pressure.transform(max);
            int n = palette.getColorCount();
            int[] argb = new int[n];
            for (int i = 0; i < n; i++) {
                CPColor c = palette.getColor(i);
                // Packs each colour as alpha, red, green, blue in one int, which is the pixel
                // layout of TYPE_INT_ARGB.
                argb[i] = (c.getAlpha() << 24) | (c.getRed() << 16) | (c.getGreen() << 8) | c.getBlue();
            }
            // Writing the raster array directly works because the image is TYPE_INT_ARGB and has
            // the same size and row order as the counts.
            int[] pixels = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
            for (int i = 0; i < overlay.length; i++) {
                if (overlay[i] > 0) {
                    // If the pressure gives no positive top, every covered pixel takes the last
                    // colour. The clamp below keeps indices inside the palette.
                    double v = top > 0 ? pressure.transform(overlay[i]) / top : 1;
                    pixels[i] = argb[(int) Math.max(0, Math.min(n - 1, Math.round(v * (n - 1))))];
                }
            }
        }
    }

    /**
     * Gives each covered pixel the average colour of what covers it.
     */
    public static final class AveragingLayer extends AbstractAveragingLayer {

        public AveragingLayer(int width, int height) {
            this.width = width;
            this.height = height;
            this.overlay = new int[width * height];
            // These are per-pixel sums of the red, green and blue channels of everything that
            // covered the pixel, with overlay holding how many times each pixel was covered.
            this.rgb = new float[width * height][3];
            this.cx1 = 0;
            this.cy1 = 0;
            this.cx2 = width - 1;
            this.cy2 = height - 1;
        }

        public com.daltevex.igraphics.IGraphics graphics() {
            return g;
        }

        public void paint(BufferedImage image) {
            int[] pixels = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
            for (int i = 0; i < overlay.length; i++) {
                int count = overlay[i];
                if (count > 0) {
                    // The sums are scaled by 255, so the channels are taken as fractions from 0 to
                    // 1. For example, two covers with red 1.0 and 0.0 average to 0.5, which
                    // becomes 128. Values above 255 are capped.
                    int r = Math.min(255, Math.round(255 * rgb[i][0] / count));
                    int gr = Math.min(255, Math.round(255 * rgb[i][1] / count));
                    int b = Math.min(255, Math.round(255 * rgb[i][2] / count));
                    // Averaged pixels are fully opaque, and uncovered pixels stay transparent.
                    pixels[i] = 0xff000000 | (r << 16) | (gr << 8) | b;
                }
            }
        }
    }

    /**
     * A single wrapper serves both plain mouse events and wheel events.
     */
    private static final class SwingMouseEvent implements MouseWheelEvent {
        final java.awt.event.MouseEvent event;

        SwingMouseEvent(java.awt.event.MouseEvent event) {
            this.event = event;
        }

        public int getX() {
            return event.getX();
        }

        public int getY() {
            return event.getY();
        }

        public boolean isLeftMouseButton() {
            return javax.swing.SwingUtilities.isLeftMouseButton(event);
        }

        public boolean isMiddleMouseButton() {
            return javax.swing.SwingUtilities.isMiddleMouseButton(event);
        }

        public boolean isPopupTrigger() {
            return event.isPopupTrigger();
        }

        public boolean isAltKeyDown() {
            return event.isAltDown();
        }

        public boolean isShiftKeyDown() {
            return event.isShiftDown();
        }

        public boolean isMenuShortcutKeyDown() {
            // Tests the extended modifiers against the platform's menu shortcut key.
            return (event.getModifiersEx() & menuShortcutMask()) != 0;
        }

        public boolean isMultipleSelectionKey() {
            // Adding to a selection uses the same key as menu shortcuts.
            return isMenuShortcutKeyDown();
        }

        public int getWheelRotation() {
            // Plain mouse events report no wheel rotation.
            return event instanceof java.awt.event.MouseWheelEvent ? ((java.awt.event.MouseWheelEvent) event).getWheelRotation() : 0;
        }
    }

    private static int menuShortcutMask() {
        try {
            // The Toolkit throws HeadlessException when there is no display, and then Ctrl is
            // assumed.
            return java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx();
        } catch (java.awt.HeadlessException e) {
            return InputEvent.CTRL_DOWN_MASK;
        }
    }

    public void addCanvasListener(CanvasListener listener) {
        canvasListeners.add(listener);
    }

    public void addMouseListener(final MouseListener listener) {
        // Each call adds another AWT listener, and none is ever removed.
        component.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent e) {
                listener.mouseClicked(new SwingMouseEvent(e));
            }

            @Override
            public void mousePressed(java.awt.event.MouseEvent e) {
                // Takes the keyboard focus on a press, so that key listeners receive keys after
                // the user clicks the canvas.
                component.requestFocusInWindow();
                listener.mousePressed(new SwingMouseEvent(e));
            }

            @Override
            public void mouseReleased(java.awt.event.MouseEvent e) {
                listener.mouseReleased(new SwingMouseEvent(e));
            }

            @Override
            public void mouseEntered(java.awt.event.MouseEvent e) {
                listener.mouseEntered(new SwingMouseEvent(e));
            }

            @Override
            public void mouseExited(java.awt.event.MouseEvent e) {
                listener.mouseExited(new SwingMouseEvent(e));
            }
        });
    }

    public void addMouseMotionListener(final MouseMotionListener listener) {
        component.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            @Override
            public void mouseDragged(java.awt.event.MouseEvent e) {
                listener.mouseDragged(new SwingMouseEvent(e));
            }

            @Override
            public void mouseMoved(java.awt.event.MouseEvent e) {
                listener.mouseMoved(new SwingMouseEvent(e));
            }
        });
    }

    public void addMouseWheelListener(final MouseWheelListener listener) {
        component.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent e) {
                listener.mouseWheelMoved(new SwingMouseEvent(e));
            }
        });
    }

    public void addKeyListener(final KeyListener listener) {
        // A JComponent only gets key events when it can hold the focus.
        component.setFocusable(true);
        component.addKeyListener(new java.awt.event.KeyListener() {
            public void keyTyped(final java.awt.event.KeyEvent e) {
                // The method reference works as the one-method KeyEvent, passing only the key
                // code. For typed keys, AWT reports VK_UNDEFINED as the code.
                listener.keyTyped(e::getKeyCode);
            }

            public void keyPressed(final java.awt.event.KeyEvent e) {
                listener.keyPressed(e::getKeyCode);
            }

            public void keyReleased(final java.awt.event.KeyEvent e) {
                listener.keyReleased(e::getKeyCode);
            }
        });
    }
}
