package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.TreeMLDataSource;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.TreeMLFileFilter;

import java.io.File;
import java.net.URL;

/**
 * Format for TreeML files.
 */
public class TreeMLDataFormat extends AbstractFileURLDataFormat {

    static final String type = "treeml";

    private static final AbstractFileFilter fileFilter = new TreeMLFileFilter();

    public String getType() {
        return type;
    }

    @Override
    public AbstractFileFilter getFileFilter() {
        return fileFilter;
    }

    @Override
    public DataSource getDataSource(File file) {
        return new TreeMLDataSource(file);
    }

    @Override
    public DataSource getDataSource(URL url) {
        return new TreeMLDataSource(url);
    }
}
