/*
 * Paints SwingCanvas layers into a 20×20 ARGB image and checks single pixels. A density layer
 * counts how many shapes cover each pixel and maps that count through a three-colour palette with
 * linear pressure. An averaging layer gives each pixel the mean of the colours drawn over it. A
 * plain layer is painted once with antialiasing on and once with it off, and the blended pixels
 * are counted each time. The native component is sized to the image before painting, and where a
 * test checks the background it also sets white.
 */
package com.daltevex.crossplatform.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.igraphics.AbstractIDrawing;
import com.daltevex.igraphics.IGraphics;
import com.daltevex.igraphics.Point;
import com.daltevex.igraphics.Rectangle;
import com.daltevex.igraphics.pressure.LinearPressure;
import com.daltevex.igraphics.swing.SwingColor;
import com.daltevex.palette.FixedPalette;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class SwingCanvasTest {

    /**
     * Opaque palette entries for the lowest, middle and highest count: blue, green and red with
     * alpha 0xff, since getRGB on an ARGB image returns alpha too.
     */
    private static final int LOW = 0xff0000ff;
    private static final int MIDDLE = 0xff00ff00;
    private static final int HIGH = 0xffff0000;

    @Test
    void densityLayerColoursEachPixelByHowOftenTheRowsCoverIt() {
        SwingCanvas canvas = new SwingCanvas();
        canvas.getNativeComponent().setSize(20, 20);
        // White is what uncovered pixels show; the last assertion checks 0xffffffff.
        canvas.getNativeComponent().setBackground(Color.white);
        // Two crossing lines and a filled square that one of them runs through.
        canvas.addDensityLayer(CPCanvas.Rendering.Density, new AbstractIDrawing() {
            @Override
            public void draw(IGraphics g, Point point, double width, double height, Rectangle clipBounds) {
                // The two lines cross at (10,10). The square covers (3,9) and (3,10), and the
                // horizontal line at y = 10 also passes through (3,10), so the highest count
                // anywhere is 2.
                g.drawLine(0, 10, 19, 10);
                g.drawLine(10, 0, 10, 19);
                g.fillRectangle(2, 8, 4, 4);
            }
        }, new LinearPressure(), () -> new FixedPalette(new int[]{LOW, MIDDLE, HIGH}));

        // A fresh ARGB image per paint, so every pixel read comes from paintLayers alone.
        BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        canvas.paintLayers(g);
        g.dispose();

        // Covered twice: the highest count takes the palette's last colour.
        assertEquals(HIGH, image.getRGB(10, 10));
        assertEquals(HIGH, image.getRGB(3, 10));
        // Covered once: half the highest count, the middle colour.
        assertEquals(MIDDLE, image.getRGB(15, 10));
        assertEquals(MIDDLE, image.getRGB(10, 3));
        assertEquals(MIDDLE, image.getRGB(3, 9));
        // Not covered: the background shows.
        assertEquals(0xffffffff, image.getRGB(15, 15));
    }

    @Test
    void averagingLayerGivesEachPixelTheMeanColourOfTheRowsOverIt() {
        SwingCanvas canvas = new SwingCanvas();
        canvas.getNativeComponent().setSize(20, 20);
        canvas.addAveragingLayer(CPCanvas.Rendering.Density, new AbstractIDrawing() {
            @Override
            public void draw(IGraphics g, Point point, double width, double height, Rectangle clipBounds) {
                g.setColor(new SwingColor(255, 0, 0));
                g.drawLine(0, 10, 19, 10);
                g.setColor(new SwingColor(0, 0, 255));
                g.drawLine(10, 0, 10, 19);
            }
        });

        BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        canvas.paintLayers(g);
        g.dispose();

        // Only the red line covers (3,10) and only the blue line covers (10,3), so each keeps its
        // own colour.
        assertEquals(0xffff0000, image.getRGB(3, 10));
        assertEquals(0xff0000ff, image.getRGB(10, 3));
        // At (10,10) both lines overlap. Red 255 and blue 255 each average with 0, giving 127.5,
        // which comes out as 0x80. Green stays 0, so the pixel is 0xff800080.
        assertEquals(0xff800080, image.getRGB(10, 10));
    }

    /**
     * A slanted line blends into the background with antialiasing on; with it off every pixel is
     * either the line's colour or the background.
     */
    @Test
    void antialiasingOffDrawsOnlyTheLineAndTheBackgroundColours() {
        SwingCanvas canvas = new SwingCanvas();
        canvas.getNativeComponent().setSize(20, 20);
        canvas.getNativeComponent().setBackground(Color.white);
        canvas.addLayer(new AbstractIDrawing() {
            @Override
            public void draw(IGraphics g, Point point, double width, double height, Rectangle clipBounds) {
                g.setColor(new SwingColor(0, 0, 0));
                g.drawLine(0, 0, 19, 7);
            }
        });

        // With the default settings a slanted line leaves edge pixels blended toward the white
        // background.
        assertEquals(true, greys(canvas) > 0);
        canvas.setAntialiasing(false);
        assertEquals(0, greys(canvas));
    }

    /**
     * Counts the pixels that are neither opaque black nor opaque white, that is, the blended ones.
     * It depends on the caller having set a white background; otherwise unpainted pixels would
     * also be counted.
     */
    private static int greys(SwingCanvas canvas) {
        BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        canvas.paintLayers(g);
        g.dispose();
        int greys = 0;
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 20; y++) {
                int rgb = image.getRGB(x, y);
                // Each pixel adds one only when it differs from both pure colours.
                greys += rgb != 0xff000000 && rgb != 0xffffffff ? 1 : 0;
            }
        }
        return greys;
    }
}
