/*
 * Registers comma-delimited text under the type name "CommaDelimited", matched by
 * CommaDelimitedFileFilter. Each getDataSource call wraps the file or URL in a new
 * CommaDelimitedDataSource.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.CommaDelimitedDataSource;
import com.daltevex.util.file.filter.CommaDelimitedFileFilter;

import java.io.File;
import java.net.URL;

/**
 * Format for comma-delimited text.
 */
public class CommaDelimitedDataFormat extends AbstractFileURLDataFormat {

    public CommaDelimitedDataFormat() {
        super("CommaDelimited", new CommaDelimitedFileFilter());
    }

    @Override
    public DataSource getDataSource(File file) {
        return new CommaDelimitedDataSource(file);
    }

    /**
     * A URL is read as well as a local file, so callers get a source here, not null.
     */
    @Override
    public DataSource getDataSource(URL url) {
        return new CommaDelimitedDataSource(url);
    }
}
