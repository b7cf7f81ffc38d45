package com.daltevex.crossplatform;

import com.daltevex.igraphics.IGraphics;
import com.daltevex.igraphics.line.BresenhamLineDrawer;
import com.daltevex.igraphics.line.LineDrawer;

/**
 * Base class for density layers.
 *
 */
public class AbstractDensityLayer {

    /**
     * The array with the data.
     */
    protected int[] overlay;

    /**
     * Useful for fast line rasterization.
     */
    final static LineDrawer lineDrawer = new BresenhamLineDrawer();
    
    // Note: The following LineVisitors go through the layer instead of holding the overlay,
    // so they always see the layer's current overlay and size.
    final LineDrawer.LineVisitor boundedVisitor = new BoundedVisitor();
    final LineDrawer.LineVisitor unboundedVisitor = new UnboundedVisitor();

    /**
     * The image width.
     */
    protected int width;

    /**
     * The image height.
     */
    protected int height;

    /**
     * Clip rectangle in layer coordinates, with inclusive bounds. The drawing code uses the
     * unchecked visitor only when both line endpoints lie inside it.
     */
    protected int cx1;
    protected int cy1;
    protected int cx2;
    protected int cy2;
    
    /**
     * Every drawing call on this graphics increments counts in this layer's overlay.
     */
    protected final IGraphics g = new DensityGraphics(this);

    public int getWidth() { 
        return width;
    }

    public int getHeight() { 
        return height;
    }

    /**
     * Draws points to the layer, ignoring points outside of it.
     */
    private final class BoundedVisitor implements LineDrawer.LineVisitor {

        private AbstractDensityLayer layer;

        private BoundedVisitor() {
            this.layer = AbstractDensityLayer.this;
        }

        public final void process(final int x, final int y) {
            if (x >= 0 && y >= 0 && x < layer.width && y < layer.height) {
                // Row-major index: with a width of 100, the point (3, 2) maps to index 203.
                final int index = y * layer.width + x;
                layer.overlay[index]++;
            }
        }
    }

    /**
     * Draws points to the layer without checking the bounds.
     */
    private final class UnboundedVisitor implements LineDrawer.LineVisitor {

        private AbstractDensityLayer layer;

        private UnboundedVisitor() {
            this.layer = AbstractDensityLayer.this;
        }

        public final void process(final int x, final int y) {
            // No bounds check. A point outside the layer throws an index exception or, when x runs
            // past the row end, counts in a neighbouring row.
            final int index = y * layer.width + x;
            layer.overlay[index]++;
        }
    }
    
}
