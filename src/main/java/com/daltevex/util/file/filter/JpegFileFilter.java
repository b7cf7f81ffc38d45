/*
 * Offers JPEG images under jpg and jpeg.
 */
package com.daltevex.util.file.filter;

/**
 * Accepts JPEG files (*.jpg, *.jpeg).
 */
public class JpegFileFilter extends AbstractFileFilter {

    public JpegFileFilter() {
    }

    public JpegFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    /**
     * The first entry is the default extension, the one appended on save, so its position matters.
     */
    private static final String[] extensions = {"jpg", "jpeg"};

    public String getDefaultExtension() {
        return extensions[0];
    }

    public String[] getExtensions() {
        return extensions;
    }

    public String getName() {
        return "JPEG";
    }
}
