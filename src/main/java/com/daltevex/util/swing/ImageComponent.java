/*
 * Shows one image scaled to fit within the insets while keeping its aspect ratio. paintComponent
 * computes the fitted size, places the image horizontally by the alignment, centers it vertically,
 * and caches the scaled copy between paints. print draws the same fit onto the imageable area of a
 * single page.
 */
package com.daltevex.util.swing;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * Simple component that displays an image.
 */
public class ImageComponent extends JComponent implements Printable, SwingConstants {
    private Image image;
    private int margin = 0;
    /**
     * LEFT and RIGHT pin the image to that inset edge; any other value centers it.
     */
    private int alignment = SwingConstants.CENTER;
    /**
     * Last scaled copy of image; it is rebuilt only when the fitted width or height changes.
     */
    private Image scaledImage = null;

    /**
     * The image may be null. In that case nothing is drawn, print reports no page, and the
     * preferred size comes from JComponent.
     */
    public ImageComponent(Image image) {
        this.image = image;
        repaint();
    }

    public final void setAlignment(int alignment) {
        // Stores the requested alignment.
        this.alignment = alignment;
    }

    /**
     * Layouts may shrink the component to nothing; paint then draws nothing because the fitted
     * size is zero.
     */
    public Dimension getMinimumSize() {
        return new Dimension(0, 0);
    }

    public Dimension getPreferredSize() {
        if (image == null) {
            return super.getPreferredSize();
        } else {
            return new Dimension(image.getWidth(this), image.getHeight(this));
        }
    }

    protected void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
        Graphics2D g = (Graphics2D) graphics;

        // smooth the rendering
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

        // Nothing to do?
        if (image == null) {
            return;
        }

        // Image dimensions
        Insets insets = getInsets();
        int sWidth = this.getWidth() - insets.left - insets.right;
        int sHeight = this.getHeight() - insets.top - insets.bottom;
        int imageWidth = image.getWidth(null);
        int imageHeight = image.getHeight(null);

        // Determine best size for the image
        double smin = Math.min(sWidth / (double) imageWidth, sHeight / (double) imageHeight);

        // Paint Image
        int width = (int) Math.round(smin * imageWidth);
        // The smaller ratio makes the image fit both ways. A 400x300 area and an 800x400 image
        // give min(0.5, 0.75) = 0.5, so the image is 400x200, with x at the left inset and y at
        // the top inset plus 50.
        int height = (int) Math.round(smin * imageHeight);

        int x = insets.left + (sWidth - width) / 2;
        if (alignment == SwingConstants.LEFT) {
            x = insets.left;
        } else if (alignment == SwingConstants.RIGHT) {
            x = insets.left + sWidth - width;
        }

        int y = insets.top + (sHeight - height) / 2;
        // A zero or negative size, as from a component smaller than its insets, skips drawing and
        // leaves the cache as it is.
        if (width > 0 && height > 0) {
            // if scaled image differs in size, rescale
            if (scaledImage == null || scaledImage.getWidth(null) != width || scaledImage.getHeight(null) != height) {
                // SCALE_SMOOTH is costly, so a repaint at the same size reuses the cached copy.
                scaledImage = image.getScaledInstance(width, height, Image.SCALE_SMOOTH);
            }

            graphics.drawImage(scaledImage, x, y, null);
        }
    }

    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
        // Only page 0 exists, and only when there is an image.
        if (pageIndex > 0 || image == null) {
            return Printable.NO_SUCH_PAGE;
        }

        // Image dimensions
        double sWidth = pageFormat.getImageableWidth();
        double sHeight = pageFormat.getImageableHeight();
        int imageWidth = image.getWidth(null);
        int imageHeight = image.getHeight(null);

        // Determine best size for the image
        double smin = Math.min(sWidth / imageWidth, sHeight / imageHeight);

        // Paint Image
        int width = (int) (smin * imageWidth);
        // Sizes are truncated here rather than rounded. A 468x648 area and a 936x648 image give
        // 0.5, so the image is 468x324, drawn at the imageable origin plus 0 across and 162 down.
        int height = (int) (smin * imageHeight);
        int x1 = (int) (pageFormat.getImageableX() + (sWidth - width) / 2);
        int y1 = (int) (pageFormat.getImageableY() + (sHeight - height) / 2);
        // The full source image is scaled into this target rectangle while drawing, without using
        // the cached copy.
        int x2 = x1 + width;
        int y2 = y1 + height;
        // Coordinates are relative to the graphics origin, with the page's imageable
        // offsets added.
        graphics.drawImage(image, x1, y1, x2, y2, 0, 0, imageWidth, imageHeight, null);
        return Printable.PAGE_EXISTS;
    }
}
