/*
 * Registers TrendDisplay files under the type name "TrendDisplay". Each getDataSource call builds
 * a new TrendDisplayDataSource from the file or URL.
 */
package com.daltevex.data.format;

import com.daltevex.common.file.TrendDisplayFileType;
import com.daltevex.util.file.filter.FileTypeFileFilter;
import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.TrendDisplayDataSource;

import java.io.File;
import java.net.URL;

/**
 * Format for TrendDisplay files.
 */
public class TrendDisplayDataFormat extends AbstractFileURLDataFormat {

    /**
     * Rather than a dedicated filter class, a general FileTypeFileFilter is built around the
     * shared TrendDisplayFileType instance.
     */
    public TrendDisplayDataFormat() {
        super("TrendDisplay", new FileTypeFileFilter(TrendDisplayFileType.getInstance()));
    }

    @Override
    public DataSource getDataSource(File file) {
        return new TrendDisplayDataSource(file);
    }

    /**
     * URLs are accepted, so the result is never null.
     */
    @Override
    public DataSource getDataSource(URL url) {
        return new TrendDisplayDataSource(url);
    }
}
