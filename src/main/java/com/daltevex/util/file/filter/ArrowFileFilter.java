/*
 * Offers Apache Arrow files; arrow is the extension appended to names saved under this filter.
 */
package com.daltevex.util.file.filter;

/**
 * Accepts Apache Arrow files (*.arrow).
 */
public class ArrowFileFilter extends AbstractFileFilter {

    public ArrowFileFilter() {
    }

    public ArrowFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    public String getDefaultExtension() {
        return "arrow";
    }

    public String getName() {
        return "Apache Arrow";
    }
}
