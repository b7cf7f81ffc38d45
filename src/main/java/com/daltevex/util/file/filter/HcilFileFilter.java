/*
 * Offers HCIL TreeMap files; tm3 is appended to a saved name that does not already end in it.
 */
package com.daltevex.util.file.filter;

/**
 * Accepts HCIL TreeMap files (*.tm3).
 */
public class HcilFileFilter extends AbstractFileFilter {

    public HcilFileFilter() {
    }

    public HcilFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    public String getDefaultExtension() {
        return "tm3";
    }

    public String getName() {
        return "HCIL TreeMap";
    }
}
