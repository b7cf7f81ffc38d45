/*
 * Offers typed tab-delimited text under txt; saving as data.TXT keeps the name, since the suffix
 * check ignores case.
 */
package com.daltevex.util.file.filter;

/**
 * Accepts Text with types (Tab delimited) files (*.txt).
 */
public class DaltevexTabDelimitedFileFilter extends AbstractFileFilter {

    public DaltevexTabDelimitedFileFilter() {
    }

    public DaltevexTabDelimitedFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    public String getDefaultExtension() {
        return "txt";
    }

    public String getName() {
        return "Text with types (Tab delimited)";
    }
}
