/*
 * Offers High-D files with extension mhd, the same extension and name that DaltevexHighDFileFilter
 * reports.
 */
package com.daltevex.util.file.filter;

/**
 * Accepts High-D files (*.mhd).
 */
public class DaltevexHigh_DFileFilter extends AbstractFileFilter {

    public DaltevexHigh_DFileFilter() {
    }

    public DaltevexHigh_DFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    public String getDefaultExtension() {
        return "mhd";
    }

    public String getName() {
        return "High-D";
    }
}
