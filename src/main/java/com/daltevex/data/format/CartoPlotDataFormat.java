/*
 * Registers CartoPlot files under the type name "CartoPlot", matched by
 * DaltevexCartoPlotFileFilter. Each getDataSource call builds a new CartoPlotDataSource.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.CartoPlotDataSource;
import com.daltevex.util.file.filter.DaltevexCartoPlotFileFilter;

import java.io.File;
import java.net.URL;

/**
 * Format for CartoPlot files.
 */
public class CartoPlotDataFormat extends AbstractFileURLDataFormat {

    public CartoPlotDataFormat() {
        super("CartoPlot", new DaltevexCartoPlotFileFilter());
    }

    @Override
    public DataSource getDataSource(File file) {
        return new CartoPlotDataSource(file);
    }

    /**
     * Unlike the Microsoft Access format, which returns null here, this format reads from URLs as
     * well.
     */
    @Override
    public DataSource getDataSource(URL url) {
        return new CartoPlotDataSource(url);
    }
}
