/*
 * Registers SAS data sets under the lower-case type name "sas", matched by SasFileFilter. Each
 * getDataSource call builds a new SASDataSource from the file or URL.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.SASDataSource;
import com.daltevex.util.file.filter.SasFileFilter;

import java.io.File;
import java.net.URL;

/**
 * Format for SAS data sets.
 */
public class SASDataFormat extends AbstractFileURLDataFormat {

    public SASDataFormat() {
        super("sas", new SasFileFilter());
    }

    @Override
    public DataSource getDataSource(File file) {
        return new SASDataSource(file);
    }

    /**
     * A URL yields a real source here rather than null.
     */
    @Override
    public DataSource getDataSource(URL url) {
        return new SASDataSource(url);
    }
}
