/*
 * Registers InfoScope files under the type name "InfoScope", matched by MisFileFilter. Each
 * getDataSource call builds a new InfoScopeDataSource from the file or URL it is given.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.InfoScopeDataSource;
import com.daltevex.util.file.filter.MisFileFilter;

import java.io.File;
import java.net.URL;

/**
 * Format for InfoScope files.
 */
public class InfoScopeDataFormat extends AbstractFileURLDataFormat {

    public InfoScopeDataFormat() {
        super("InfoScope", new MisFileFilter());
    }

    @Override
    public DataSource getDataSource(File file) {
        return new InfoScopeDataSource(file);
    }

    /**
     * A URL yields a real source here rather than null.
     */
    @Override
    public DataSource getDataSource(URL url) {
        return new InfoScopeDataSource(url);
    }
}
