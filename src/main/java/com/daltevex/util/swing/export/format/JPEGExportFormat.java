/*
 * Exports components as JPEG through the raster base, which replaces transparent pixels with the
 * component's background before the image is written.
 */
package com.daltevex.util.swing.export.format;

import com.daltevex.util.file.filter.JpegFileFilter;

import java.awt.Component;
import java.awt.image.RenderedImage;

import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;

public class JPEGExportFormat extends AbstractRasterExportFormat {

    public JpegFileFilter getFileFilter() {
        return jpgFileFilter;
    }

    public Component getSettingsPanel() {
        return getSettingsEditor().getSettingsPanel();
    }

    public String toString() {
        return getFileFilter().getName();
    }

    /**
     * Returning null here and in createWriteParam keeps the writer's default quality and metadata;
     * the output DPI affects only the image's pixel dimensions.
     */
    protected IIOMetadata createMetadata(ImageWriter writer, float xDPI, float yDPI, RenderedImage image, ImageWriteParam writeParam) throws IIOInvalidTreeException {
        return null;
    }


    protected ImageWriteParam createWriteParam(ImageWriter writer) {
        return null;
    }
}
