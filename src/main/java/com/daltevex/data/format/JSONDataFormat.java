/*
 * Registers JSON tables under the type name "JSON", matched by JSONFileFilter. Each getDataSource
 * call returns a new JSONDataSource for the file or URL.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.JSONDataSource;
import com.daltevex.util.file.filter.JSONFileFilter;

import java.io.File;
import java.net.URL;

/**
 * Format for JSON tables.
 */
public class JSONDataFormat extends AbstractFileURLDataFormat {

    public JSONDataFormat() {
        super("JSON", new JSONFileFilter());
    }

    @Override
    public DataSource getDataSource(File file) {
        return new JSONDataSource(file);
    }

    /**
     * URLs are accepted, so the result is not null.
     */
    @Override
    public DataSource getDataSource(URL url) {
        return new JSONDataSource(url);
    }
}
