/*
 * Offers parallel coordinates files; the eight-letter llcoords suffix is appended whole, so view
 * becomes view.llcoords on save.
 */
package com.daltevex.util.file.filter;

/**
 * Accepts Parallel Coordinates files (*.llcoords).
 */
public class DaltevexLLCoordsFileFilter extends AbstractFileFilter {

    public DaltevexLLCoordsFileFilter() {
    }

    public DaltevexLLCoordsFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    public String getDefaultExtension() {
        return "llcoords";
    }

    public String getName() {
        return "Parallel Coordinates";
    }
}
