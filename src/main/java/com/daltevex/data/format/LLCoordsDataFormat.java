/*
 * Registers files matched by DaltevexLLCoordsFileFilter under the type name "ProfilePlot". Each
 * getDataSource call reads them through a new ProfilePlotDataSource.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.ProfilePlotDataSource;
import com.daltevex.util.file.filter.DaltevexLLCoordsFileFilter;

import java.io.File;
import java.net.URL;

/**
 * Format for parallel coordinates files.
 */
public class LLCoordsDataFormat extends AbstractFileURLDataFormat {

    /**
     * The type name returned by getType and toString is "ProfilePlot", not the class's own name.
     */
    public LLCoordsDataFormat() {
        super("ProfilePlot", new DaltevexLLCoordsFileFilter());
    }

    @Override
    public DataSource getDataSource(File file) {
        return new ProfilePlotDataSource(file);
    }

    @Override
    public DataSource getDataSource(URL url) {
        return new ProfilePlotDataSource(url);
    }
}
