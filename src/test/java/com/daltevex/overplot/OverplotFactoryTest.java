/*
 * Draws three discs into a density overplot and reads back pixels. It checks that each pixel's
 * colour depends on how many discs cover it, measured against the most covered pixel, and that
 * uncovered pixels stay transparent.
 */
package com.daltevex.overplot;

import com.daltevex.overplot.pressure.LinearPressure;
import com.daltevex.palette.FixedPalette;
import com.daltevex.visual.VisualLayer;
import com.daltevex.visual.VisualListener;
import org.junit.jupiter.api.Test;

import java.awt.Rectangle;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class OverplotFactoryTest {

    /** The points to draw, as x offsets; each is drawn as a 4x4 disc at (x, 4). */
    private static VisualLayer<Integer> layer(final Integer... xs) {
        // Arrays.asList gives a fixed list whose subList views serve the layer's range reads
        // without copying.
        final List<Integer> objects = Arrays.asList(xs);
        return new VisualLayer<Integer>() {
            public Integer getObject(int i) { return objects.get(i); }
            public int getObjectCount() { return objects.size(); }
            public Iterable<Integer> iterable(int from, int to) { return objects.subList(from, to); }
            public boolean isActive() { return true; }
            public void addVisualListener(VisualListener listener) { }
            public void removeVisualListener(VisualListener listener) { }
            public Iterator<Integer> iterator() { return objects.iterator(); }
        };
    }

    @Test
    void densityPlotColoursPixelsByHowManyObjectsCoverThem() {
        // Three opaque ARGB colours: black, mid grey and white.
        final FixedPalette palette = new FixedPalette(new int[]{0xff000000, 0xff808080, 0xffffffff});
        // Two discs overlap at x 0..3, a third stands alone at x 20..23.
        final Overplot overplot = OverplotFactory.createDensityPlot(layer(0, 0, 20),
                (g, x) -> g.fillCircle(new Rectangle(x, 4, 4, 4)),
                new LinearPressure(), () -> palette, OverplotFactory.Style.Density);
        // prepare takes the size of the image that render then fills.
        overplot.prepare(30, 12);
        final BufferedImage image = new BufferedImage(30, 12, BufferedImage.TYPE_INT_ARGB);
        final Graphics2D g = image.createGraphics();
        overplot.render(g);
        g.dispose();

        // Pixel (1, 5) lies inside both discs, which span 0..3 by 4..7; two is also the largest
        // count, so the pixel gets the top of the palette.
        assertEquals(0xffffffff, image.getRGB(1, 5), "covered twice: the last colour");
        // Under the linear pressure, a count of 1 against a largest count of 2 lands on the middle
        // entry.
        assertEquals(0xff808080, image.getRGB(21, 5), "covered once: half the largest count");
        assertEquals(0, image.getRGB(10, 5), "uncovered: transparent");
    }
}
