/*
 * Registers VisFlux files under the type name "VisFlux", matched by DaltevexVisFluxFileFilter.
 * Each getDataSource call returns a new VisFluxDataSource for the file or URL.
 */
package com.daltevex.data.format;

import com.daltevex.util.file.filter.DaltevexVisFluxFileFilter;
import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.VisFluxDataSource;

import java.io.File;
import java.net.URL;

/**
 * Format for VisFlux files.
 */
public class VisFluxDataFormat extends AbstractFileURLDataFormat {

    public VisFluxDataFormat() {
        super("VisFlux", new DaltevexVisFluxFileFilter());
    }

    @Override
    public DataSource getDataSource(File file) {
        return new VisFluxDataSource(file);
    }

    /**
     * Unlike the Access format, a URL gives a source here, not null.
     */
    @Override
    public DataSource getDataSource(URL url) {
        return new VisFluxDataSource(url);
    }
}
