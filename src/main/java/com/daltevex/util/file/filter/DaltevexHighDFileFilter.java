/*
 * Offers High-D files with extension mhd; it reports the same extension and name as
 * DaltevexHigh_DFileFilter.
 */
package com.daltevex.util.file.filter;

/**
 * Accepts High-D files (*.mhd).
 */
public class DaltevexHighDFileFilter extends AbstractFileFilter {

    public DaltevexHighDFileFilter() {
    }

    public DaltevexHighDFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    public String getDefaultExtension() {
        return "mhd";
    }

    public String getName() {
        return "High-D";
    }
}
