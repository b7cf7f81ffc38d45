/*
 * Supplies the PNG file filter, the shared raster settings panel and PNG metadata that records the
 * export resolution in the pHYs chunk, whose unit is pixels per meter.
 */
package com.daltevex.util.swing.export.format;

import com.daltevex.util.file.filter.PngFileFilter;

import java.awt.Component;
import java.awt.image.RenderedImage;

import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;

/**
 * PNG raster export; the output resolution is recorded in the image's pHYs chunk.
 */
public class PNGExportFormat extends AbstractRasterExportFormat {

    /**
     * Inches in one meter, 1000 mm divided by 25.4 mm per inch, about 39.37, used to turn dots per
     * inch into pixels per meter.
     */
    private static final double INCH_PER_METER = 1000 / 25.4;

    public PngFileFilter getFileFilter() {
        return pngFileFilter;
    }

    public Component getSettingsPanel() {
        return getSettingsEditor().getSettingsPanel();
    }

    public String toString() {
        return getFileFilter().getName();
    }

    protected IIOMetadata createMetadata(ImageWriter writer, float xDPI, float yDPI, RenderedImage image, ImageWriteParam writeParam) throws IIOInvalidTreeException {
        IIOMetadata metadata = writer.getDefaultImageMetadata(new ImageTypeSpecifier(image), writeParam);
        String format = "javax_imageio_png_1.0";
        IIOMetadataNode physical = new IIOMetadataNode("pHYs");
        // For example 300 dpi times 39.37 is 11811.02, rounded to 11811 pixels per meter; 72 dpi
        // gives 2834.6, rounded to 2835.
        physical.setAttribute("pixelsPerUnitXAxis", Integer.toString((int) Math.round(xDPI * INCH_PER_METER)));
        physical.setAttribute("pixelsPerUnitYAxis", Integer.toString((int) Math.round(yDPI * INCH_PER_METER)));
        physical.setAttribute("unitSpecifier", "meter");
        IIOMetadataNode root = new IIOMetadataNode(format);
        root.appendChild(physical);
        // The tree is built under the PNG native metadata format name so mergeTree adds the pHYs
        // node to the writer's default metadata; a malformed tree throws IIOInvalidTreeException.
        metadata.mergeTree(format, root);
        return metadata;
    }

    protected ImageWriteParam createWriteParam(ImageWriter writer) {
        return null;
    }
}
