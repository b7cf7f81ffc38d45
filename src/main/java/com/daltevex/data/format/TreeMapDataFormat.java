/*
 * Registers TreeMap files under the type name "TreeMap", matched by DaltevexTreeMapFileFilter.
 * Each getDataSource call creates a new TreeMapDataSource for the file or URL.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.TreeMapDataSource;
import com.daltevex.util.file.filter.DaltevexTreeMapFileFilter;

import java.io.File;
import java.net.URL;

/**
 * Format for TreeMap files.
 */
public class TreeMapDataFormat extends AbstractFileURLDataFormat {

    public TreeMapDataFormat() {
        super("TreeMap", new DaltevexTreeMapFileFilter());
    }

    @Override
    public DataSource getDataSource(File file) {
        return new TreeMapDataSource(file);
    }

    /**
     * URLs are supported, so this does not return null.
     */
    @Override
    public DataSource getDataSource(URL url) {
        return new TreeMapDataSource(url);
    }
}
