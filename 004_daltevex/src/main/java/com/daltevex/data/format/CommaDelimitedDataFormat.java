package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.CommaDelimitedDataSource;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.CommaDelimitedFileFilter;

import java.io.File;
import java.net.URL;

/**
 * Format for comma-delimited text.
 */
public class CommaDelimitedDataFormat extends AbstractFileURLDataFormat {

    static final String type = "CommaDelimited";

    private static final AbstractFileFilter fileFilter = new CommaDelimitedFileFilter();

    public String getType() {
        return type;
    }

    @Override
    public AbstractFileFilter getFileFilter() {
        return fileFilter;
    }

    @Override
    public DataSource getDataSource(File file) {
        return new CommaDelimitedDataSource(file);
    }

    @Override
    public DataSource getDataSource(URL url) {
        return new CommaDelimitedDataSource(url);
    }
}
