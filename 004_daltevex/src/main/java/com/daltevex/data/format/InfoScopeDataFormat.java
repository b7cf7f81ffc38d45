package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.InfoScopeDataSource;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.MisFileFilter;

import java.io.File;
import java.net.URL;

/**
 * Format for InfoScope files.
 */
public class InfoScopeDataFormat extends AbstractFileURLDataFormat {

    static final String type = "InfoScope";

    private static final AbstractFileFilter fileFilter = new MisFileFilter();

    public String getType() {
        return type;
    }

    @Override
    public AbstractFileFilter getFileFilter() {
        return fileFilter;
    }

    @Override
    public DataSource getDataSource(File file) {
        return new InfoScopeDataSource(file);
    }

    @Override
    public DataSource getDataSource(URL url) {
        return new InfoScopeDataSource(url);
    }
}
