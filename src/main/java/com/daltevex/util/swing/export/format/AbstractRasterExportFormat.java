/*
 * Renders a component into an in-memory image scaled from screen DPI to output DPI, then writes it
 * with the first ImageIO writer for the format's extension. Subclasses pick the file filter and
 * may supply writer parameters and metadata, which write passes on as given. Both DPI values live
 * in a PNGFormatSettingsEditor that each instance builds on first use, so the getters, the setters
 * and the image size all go through it. Copying skips files and puts the image itself on the
 * clipboard.
 */
package com.daltevex.util.swing.export.format;

import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.GifFileFilter;
import com.daltevex.util.file.filter.JpegFileFilter;
import com.daltevex.util.file.filter.PngFileFilter;
import com.daltevex.util.file.filter.TiffFileFilter;
import com.daltevex.util.swing.print.ImageSelection;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.FileImageOutputStream;

public abstract class AbstractRasterExportFormat extends AbstractExportFormat {

    protected static final PngFileFilter pngFileFilter = new PngFileFilter();
    protected static final JpegFileFilter jpgFileFilter = new JpegFileFilter();
    protected static final GifFileFilter gifFileFilter = new GifFileFilter();
    protected static final TiffFileFilter tiffFileFilter = new TiffFileFilter();

    private PNGFormatSettingsEditor editor;

    public abstract AbstractFileFilter getFileFilter();

    public boolean isValid() {
        // Valid only when ImageIO has a writer registered under the extension name, which write
        // then relies on.
        return ImageIO.getImageWritersByFormatName(getFileFilter().getDefaultExtension()).hasNext();
    }

    public void copy(Component component) {
        BufferedImage bufferedImage = createImage(component);
        // Replaces the parent's temp-file copy: the image itself goes to the clipboard.
        ImageSelection.copyImageToClipboard(bufferedImage);
    }

    public void save(Component component, File file) throws IOException {
        BufferedImage bufferedImage = createImage(component);
        write(bufferedImage, getFileFilter().getDefaultExtension(), getOutputDPI(), file);
    }

    protected void write(BufferedImage img, String format, float dpi, File outFile) throws IOException {
        // Takes the first writer found; if isValid is false, next throws NoSuchElementException
        // here.
        ImageWriter writer = ImageIO.getImageWritersByFormatName(format).next();

        // Prepare output file
        FileImageOutputStream ios = new FileImageOutputStream(outFile);
        writer.setOutput(ios);

        // Create writeParam
        ImageWriteParam writeParam = createWriteParam(writer);

        // create metadata
        IIOMetadata destMeta = createMetadata(writer, dpi, dpi, img, writeParam);

        // Write image
        writer.write(null, new IIOImage(img, null, destMeta), writeParam);

        // Dispose
        writer.dispose();
        ios.close();
    }

    protected abstract IIOMetadata createMetadata(ImageWriter writer, float xDPI, float yDPI, RenderedImage image, ImageWriteParam writeParam) throws IIOInvalidTreeException;

    protected abstract ImageWriteParam createWriteParam(ImageWriter writer);

    protected BufferedImage createImage(Component component) {
        // Maps screen units to output pixels: a screen DPI of 72 and an output DPI of 144 give
        // 2.0, so a 300 by 200 component becomes a 600 by 400 image.
        double scale = getOutputDPI() / getScreenDPI();
        // Floor drops any fractional pixel; for example 101 times 1.5 gives 151.
        int width = (int) Math.floor(getExportWidth(component) * scale);
        int height = (int) Math.floor(getExportHeight(component) * scale);
        BufferedImage bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);

        Graphics2D g = bufferedImage.createGraphics();
        // Scaling the graphics lets the component paint in its own screen coordinates and still
        // fill the larger image.
        g.scale(scale, scale);

        print(component, g);

        // Jpg file does not know about transparent pixels
        if (getFileFilter().equals(jpgFileFilter) || getFileFilter().equals(gifFileFilter)) {
            bufferedImage = fillTransparentPixels(bufferedImage, component.getBackground());
        }

        bufferedImage.flush();
        g.dispose();

        return bufferedImage;
    }

    /**
     * Fills transparent pixels in an image with a given color.
     *
     * @param image
     * @return image
     */
    public static BufferedImage fillTransparentPixels(BufferedImage image, Color fillColor) {
        // The copy has no alpha channel. It is filled with the color first and the source is drawn
        // over it, so fully transparent pixels show the color and partly transparent ones blend
        // with it.
        int w = image.getWidth();
        int h = image.getHeight();
        BufferedImage image2 = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);

        Graphics2D g = image2.createGraphics();
        g.setColor(fillColor);
        g.fillRect(0, 0, w, h);
        g.drawRenderedImage(image, null);
        g.dispose();

        return image2;
    }

    protected PNGFormatSettingsEditor getSettingsEditor() {
        // Built on first use and then kept, so DPI settings persist across exports made by this
        // instance.
        if (editor == null) {
            editor = new PNGFormatSettingsEditor();
        }

        return editor;
    }

    public float getScreenDPI() {
        return getSettingsEditor().getScreenDPI().getValue();
    }

    public float getOutputDPI() {
        return getSettingsEditor().getOutputDPI().getValue();
    }

    public void setScreenDPI(int dpi) {
        getSettingsEditor().setScreenDPI(new DPI(dpi));
    }

    public void setOutputDPI(float dpi) {
        getSettingsEditor().setOutputDPI(new DPI(dpi));
    }
}
