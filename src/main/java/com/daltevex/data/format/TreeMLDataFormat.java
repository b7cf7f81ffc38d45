/*
 * Registers TreeML files under the lower-case type name "treeml", matched by TreeMLFileFilter.
 * Each getDataSource call wraps the file or URL in a new TreeMLDataSource.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.TreeMLDataSource;
import com.daltevex.util.file.filter.TreeMLFileFilter;

import java.io.File;
import java.net.URL;

/**
 * Format for TreeML files.
 */
public class TreeMLDataFormat extends AbstractFileURLDataFormat {

    public TreeMLDataFormat() {
        super("treeml", new TreeMLFileFilter());
    }

    @Override
    public DataSource getDataSource(File file) {
        return new TreeMLDataSource(file);
    }

    /**
     * A URL yields a real source here rather than null.
     */
    @Override
    public DataSource getDataSource(URL url) {
        return new TreeMLDataSource(url);
    }
}
