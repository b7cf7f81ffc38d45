/*
 * Supplies the WebP file filter and the shared raster settings panel for raster export, with no
 * extra metadata or write parameters.
 */
package com.daltevex.util.swing.export.format;

import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.WebpFileFilter;

import java.awt.Component;
import java.awt.image.RenderedImage;

import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;

/**
 * WebP raster export; valid only where an ImageIO writer for WebP is installed.
 */
public class WebPExportFormat extends AbstractRasterExportFormat {

    /**
     * One filter instance, shared by every WebP format object.
     */
    private static final AbstractFileFilter webpFileFilter = new WebpFileFilter();

    public AbstractFileFilter getFileFilter() {
        return webpFileFilter;
    }

    public Component getSettingsPanel() {
        return getSettingsEditor().getSettingsPanel();
    }

    public String toString() {
        return getFileFilter().getName();
    }

    /**
     * Returns null, so unlike the PNG format no resolution is recorded in the file.
     */
    protected IIOMetadata createMetadata(ImageWriter writer, float xDPI, float yDPI, RenderedImage image, ImageWriteParam writeParam) {
        return null;
    }

    protected ImageWriteParam createWriteParam(ImageWriter writer) {
        return null;
    }
}
