/*
 * Offers GIF images; gif is the extension appended to names saved under this filter.
 */
package com.daltevex.util.file.filter;

/**
 * Accepts GIF files (*.gif).
 */
public class GifFileFilter extends AbstractFileFilter {

    public GifFileFilter() {
    }

    public GifFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    public String getDefaultExtension() {
        return "gif";
    }

    public String getName() {
        return "GIF";
    }
}
