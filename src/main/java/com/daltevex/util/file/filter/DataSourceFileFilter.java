package com.daltevex.util.file.filter;

/**
 * A filter of the files that a data source reads. The extension it gives is the one dropped from
 * a file's name to name the table read from it; without one, the table keeps the file's name.
 */
public abstract class DataSourceFileFilter extends AbstractFileFilter {

    public DataSourceFileFilter() {
    }

    public DataSourceFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    /**
     * Null means nothing is dropped from the file name; FileTypeFilter gives null through its
     * default extension.
     */
    public String getExtension() {
        return getDefaultExtension();
    }
}
