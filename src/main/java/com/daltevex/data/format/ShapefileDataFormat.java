/*
 * Registers shapefiles under the lower-case type name "shapefile", matched by ShapefileFileFilter.
 * Each getDataSource call wraps the file or URL in a new ShapefileDataSource.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.ShapefileDataSource;
import com.daltevex.util.file.filter.ShapefileFileFilter;

import java.io.File;
import java.net.URL;

/**
 * Format for ESRI shapefiles.
 */
public class ShapefileDataFormat extends AbstractFileURLDataFormat {

    public ShapefileDataFormat() {
        super("shapefile", new ShapefileFileFilter());
    }

    @Override
    public DataSource getDataSource(File file) {
        return new ShapefileDataSource(file);
    }

    /**
     * Unlike the Access format, a URL gives a source here rather than null.
     */
    @Override
    public DataSource getDataSource(URL url) {
        return new ShapefileDataSource(url);
    }
}
