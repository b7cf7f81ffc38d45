package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.MicrosoftAccessDataSource;
import com.daltevex.util.file.filter.MicrosoftAccessFileFilter;

import java.io.File;
import java.net.URL;

/**
 * Format for Microsoft Access databases, which can be opened from a local file only.
 */
public class MicrosoftAccessDataFormat extends AbstractFileURLDataFormat {

    /**
     * The type name is "MicrosoftAccess", returned by getType and toString.
     */
    public MicrosoftAccessDataFormat() {
        super("MicrosoftAccess", new MicrosoftAccessFileFilter());
    }

    /**
     * Each call builds a new data source for the given file.
     */
    @Override
    public DataSource getDataSource(File file) {
        return new MicrosoftAccessDataSource(file);
    }

    /**
     * URLs are not supported by this format, so callers get null and must check for it.
     */
    @Override
    public DataSource getDataSource(URL url) {
        return null;
    }
}
