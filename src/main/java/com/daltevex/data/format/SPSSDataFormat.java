/*
 * Registers SPSS system files under the lower-case type name "spss", matched by SpssFileFilter.
 * Each getDataSource call creates a new SpssDataSource for the file or URL.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.SpssDataSource;
import com.daltevex.util.file.filter.SpssFileFilter;

import java.io.File;
import java.net.URL;

/**
 * Format for SPSS system files.
 */
public class SPSSDataFormat extends AbstractFileURLDataFormat {

    public SPSSDataFormat() {
        super("spss", new SpssFileFilter());
    }

    @Override
    public DataSource getDataSource(File file) {
        return new SpssDataSource(file);
    }

    /**
     * URLs are supported, so this never returns null.
     */
    @Override
    public DataSource getDataSource(URL url) {
        return new SpssDataSource(url);
    }
}
