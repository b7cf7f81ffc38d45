package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.JarDataSource;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.JarFileFilter;

import java.io.File;
import java.net.URL;

/**
 * Format for Java archives.
 */
public class JarDataFormat extends AbstractFileURLDataFormat {

    static final String type = "Jar";

    private static final AbstractFileFilter fileFilter = new JarFileFilter();

    public String getType() {
        return type;
    }

    @Override
    public AbstractFileFilter getFileFilter() {
        return fileFilter;
    }

    @Override
    public DataSource getDataSource(File file) {
        return new JarDataSource(file);
    }

    @Override
    public DataSource getDataSource(URL url) {
        return new JarDataSource(url);
    }
}
