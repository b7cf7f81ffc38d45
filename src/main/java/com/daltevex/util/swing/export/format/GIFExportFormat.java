/*
 * Exports components as GIF through the raster base, using the shared GIF filter, so transparent
 * pixels are filled with the component's background color before writing.
 */
package com.daltevex.util.swing.export.format;

import com.daltevex.util.file.filter.GifFileFilter;

import java.awt.Component;
import java.awt.image.RenderedImage;

import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;

public class GIFExportFormat extends AbstractRasterExportFormat {

    public GifFileFilter getFileFilter() {
        return gifFileFilter;
    }

    public Component getSettingsPanel() {
        return getSettingsEditor().getSettingsPanel();
    }

    public String toString() {
        return getFileFilter().getName();
    }

    /**
     * Null metadata and null write parameters leave the ImageIO writer's defaults, so the DPI only
     * sets the pixel size and is not stored in the file.
     */
    protected IIOMetadata createMetadata(ImageWriter writer, float xDPI, float yDPI, RenderedImage image, ImageWriteParam writeParam) throws IIOInvalidTreeException {
        return null;
    }


    protected ImageWriteParam createWriteParam(ImageWriter writer) {
        return null;
    }
}
