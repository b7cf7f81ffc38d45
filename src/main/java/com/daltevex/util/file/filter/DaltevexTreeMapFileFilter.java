/*
 * Offers TreeMap files; mtm is the extension added to names saved while this filter is chosen.
 */
package com.daltevex.util.file.filter;

/**
 * Accepts TreeMap files (*.mtm).
 */
public class DaltevexTreeMapFileFilter extends AbstractFileFilter {

    public DaltevexTreeMapFileFilter() {
    }

    public DaltevexTreeMapFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    public String getDefaultExtension() {
        return "mtm";
    }

    public String getName() {
        return "TreeMap";
    }
}
