/*
 * Describes TIFF images to the shared filter base: extensions "tif" and "tiff", default "tif",
 * display name "TIFF".
 */
package com.daltevex.util.file.filter;

/**
 * Accepts TIFF files (*.tif, *.tiff).
 */
public class TiffFileFilter extends AbstractFileFilter {

    public TiffFileFilter() {
    }

    public TiffFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    /**
     * Static, so every instance returns the same array from getExtensions.
     */
    private static final String[] extensions = {"tif", "tiff"};

    public String getDefaultExtension() {
        return extensions[0];
    }

    public String[] getExtensions() {
        return extensions;
    }

    public String getName() {
        return "TIFF";
    }
}
