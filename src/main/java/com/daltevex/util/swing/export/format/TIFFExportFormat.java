/*
 * Writes a component as an LZW-compressed TIFF by overriding hooks of the raster export base
 * class. It supplies the compression settings and the resolution metadata, and removes any
 * existing output file before handing the write back to the base class. The settings panel comes
 * from the base class's settings editor, and the display name comes from the TIFF file filter.
 */
package com.daltevex.util.swing.export.format;

import com.daltevex.util.file.filter.TiffFileFilter;
import com.github.jaiimageio.plugins.tiff.BaselineTIFFTagSet;
import com.github.jaiimageio.plugins.tiff.TIFFDirectory;
import com.github.jaiimageio.plugins.tiff.TIFFField;
import com.github.jaiimageio.plugins.tiff.TIFFImageWriteParam;
import com.github.jaiimageio.plugins.tiff.TIFFTag;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.IOException;
import java.util.Locale;

import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;

/**
 * Export as TIFF format.
 */
public class TIFFExportFormat extends AbstractRasterExportFormat {

    /**
     * Returns the file filter for TIFF images.
     *
     * @return the file filter for TIFF images.
     */
    @Override
	public TiffFileFilter getFileFilter() {
        return tiffFileFilter;
    }

    @Override
	public Component getSettingsPanel() {
        return getSettingsEditor().getSettingsPanel();
    }

    @Override
	public String toString() {
        return getFileFilter().getName();
    }

    @Override
	protected void write(BufferedImage img, String format, float dpi, File outFile) throws IOException {
        // Any file already at the path is deleted only if it exists; the write itself is left to
        // the base class.
        if (outFile.exists()) outFile.delete();
        super.write(img, format, dpi, outFile);
    }

    @Override
	protected IIOMetadata createMetadata(final ImageWriter writer, final float xDPI, final float yDPI, final RenderedImage ri, final ImageWriteParam writeParam) throws IIOInvalidTreeException {
        final TIFFDirectory dir;

        // The writer's default metadata for this image type and these parameters becomes a TIFF
        // directory, so that resolution fields can be added to it.
        dir = TIFFDirectory.createFromMetadata(writer.getDefaultImageMetadata(new ImageTypeSpecifier(ri), writeParam));

        // Store the resolution as a rational with denominator 1
        final BaselineTIFFTagSet base = BaselineTIFFTagSet.getInstance();
        final TIFFTag tagXRes = base.getTag(BaselineTIFFTagSet.TAG_X_RESOLUTION);
        final TIFFTag tagYRes = base.getTag(BaselineTIFFTagSet.TAG_Y_RESOLUTION);
        // 5 is the TIFF RATIONAL field type
        TIFFField fieldXRes = new TIFFField(tagXRes, 5, 1, new long[][]{{(int) xDPI, 1}});
        // Each field holds one rational as {numerator, denominator}; the cast truncates, so 150.7
        // dpi is stored as 150/1. The Y field mirrors the X field.
        TIFFField fieldYRes = new TIFFField(tagYRes, 5, 1, new long[][]{{(int) yDPI, 1}});

        dir.addTIFFField(fieldXRes);
        dir.addTIFFField(fieldYRes);
        return dir.getAsMetadata();
    }

    @Override
	protected ImageWriteParam createWriteParam(ImageWriter writer) {
        // setCompressionType throws IllegalStateException unless the mode is MODE_EXPLICIT, and
        // setCompressionQuality needs a type already set, so these three calls must stay in this
        // order.
        TIFFImageWriteParam params = new TIFFImageWriteParam(Locale.US);
        params.setCompressionMode(TIFFImageWriteParam.MODE_EXPLICIT);
        params.setCompressionType("LZW");
        params.setCompressionQuality(0f);
        return params;
    }

}
