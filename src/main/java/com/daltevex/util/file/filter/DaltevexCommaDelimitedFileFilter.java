/*
 * Offers typed comma-delimited text; csv is the one default extension, so a saved name such as
 * data becomes data.csv.
 */
package com.daltevex.util.file.filter;

/**
 * Accepts CSV with types (Comma delimited) files (*.csv).
 */
public class DaltevexCommaDelimitedFileFilter extends AbstractFileFilter {

    public DaltevexCommaDelimitedFileFilter() {
    }

    public DaltevexCommaDelimitedFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    public String getDefaultExtension() {
        return "csv";
    }

    public String getName() {
        return "CSV with types (Comma delimited)";
    }
}
