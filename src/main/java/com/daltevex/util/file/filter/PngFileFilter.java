/*
 * Offers PNG images; png is appended to a name saved with this filter selected.
 */
package com.daltevex.util.file.filter;

/**
 * Accepts PNG files (*.png).
 */
public class PngFileFilter extends AbstractFileFilter {

    public PngFileFilter() {
    }

    public PngFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    public String getDefaultExtension() {
        return "png";
    }

    public String getName() {
        return "PNG";
    }
}
