/*
 * Registers Lipper archives under the type name "Lipper", matched by LipperFileFilter. Each
 * getDataSource call builds a new LipperDataSource from the file or URL.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.LipperDataSource;
import com.daltevex.util.file.filter.LipperFileFilter;

import java.io.File;
import java.net.URL;

/**
 * Format for Lipper fund data archives.
 */
public class LipperDataFormat extends AbstractFileURLDataFormat {

    public LipperDataFormat() {
        super("Lipper", new LipperFileFilter());
    }

    @Override
    public DataSource getDataSource(File file) {
        return new LipperDataSource(file);
    }

    /**
     * Reading from a URL is supported here, so the result is never null.
     */
    @Override
    public DataSource getDataSource(URL url) {
        return new LipperDataSource(url);
    }
}
