/*
 * Registers tab-delimited text under the type name "TabDelimited", matched by
 * TabDelimitedFileFilter. Each getDataSource call returns a new TabDelimitedDataSource for the
 * file or URL.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.TabDelimitedDataSource;
import com.daltevex.util.file.filter.TabDelimitedFileFilter;

import java.io.File;
import java.net.URL;

/**
 * Format for tab-delimited text.
 */
public class TabDelimitedDataFormat extends AbstractFileURLDataFormat {

    public TabDelimitedDataFormat() {
        super("TabDelimited", new TabDelimitedFileFilter());
    }

    @Override
    public DataSource getDataSource(File file) {
        return new TabDelimitedDataSource(file);
    }

    /**
     * Reading from a URL is supported, so callers get a source, not null.
     */
    @Override
    public DataSource getDataSource(URL url) {
        return new TabDelimitedDataSource(url);
    }
}
