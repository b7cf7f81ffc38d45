package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.JSONDataSource;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.JSONFileFilter;

import java.io.File;
import java.net.URL;

/**
 * Format for JSON tables.
 */
public class JSONDataFormat extends AbstractFileURLDataFormat {

    static final String type = "JSON";

    private static final AbstractFileFilter fileFilter = new JSONFileFilter();

    public String getType() {
        return type;
    }

    @Override
    public AbstractFileFilter getFileFilter() {
        return fileFilter;
    }

    @Override
    public DataSource getDataSource(File file) {
        return new JSONDataSource(file);
    }

    @Override
    public DataSource getDataSource(URL url) {
        return new JSONDataSource(url);
    }
}
