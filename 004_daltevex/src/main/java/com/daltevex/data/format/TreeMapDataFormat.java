package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.TreeMapDataSource;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.DaltevexTreeMapFileFilter;

import java.io.File;
import java.net.URL;

/**
 * Format for TreeMap files.
 */
public class TreeMapDataFormat extends AbstractFileURLDataFormat {

    static final String type = "TreeMap";

    private static final AbstractFileFilter fileFilter = new DaltevexTreeMapFileFilter();

    public String getType() {
        return type;
    }

    @Override
    public AbstractFileFilter getFileFilter() {
        return fileFilter;
    }

    @Override
    public DataSource getDataSource(File file) {
        return new TreeMapDataSource(file);
    }

    @Override
    public DataSource getDataSource(URL url) {
        return new TreeMapDataSource(url);
    }
}
