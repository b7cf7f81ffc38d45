package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.SpssDataSource;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.SpssFileFilter;

import java.io.File;
import java.net.URL;

/**
 * Format for SPSS system files.
 */
public class SPSSDataFormat extends AbstractFileURLDataFormat {

    static final String type = "spss";

    private static final AbstractFileFilter fileFilter = new SpssFileFilter();

    public String getType() {
        return type;
    }

    @Override
    public AbstractFileFilter getFileFilter() {
        return fileFilter;
    }

    @Override
    public DataSource getDataSource(File file) {
        return new SpssDataSource(file);
    }

    @Override
    public DataSource getDataSource(URL url) {
        return new SpssDataSource(url);
    }
}
