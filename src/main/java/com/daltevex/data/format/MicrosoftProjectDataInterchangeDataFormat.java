/*
 * Registers Microsoft Project data interchange files under the type name
 * "MicrosoftProjectDataInterchange", matched by MicrosoftProjectDataInterchangeFileFilter. Each
 * getDataSource call creates a new MicrosoftProjectDataInterchangeDataSource for the file or URL.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.MicrosoftProjectDataInterchangeDataSource;
import com.daltevex.util.file.filter.MicrosoftProjectDataInterchangeFileFilter;

import java.io.File;
import java.net.URL;

/**
 * Format for Microsoft Project data interchange files.
 */
public class MicrosoftProjectDataInterchangeDataFormat extends AbstractFileURLDataFormat {

    public MicrosoftProjectDataInterchangeDataFormat() {
        super("MicrosoftProjectDataInterchange", new MicrosoftProjectDataInterchangeFileFilter());
    }

    @Override
    public DataSource getDataSource(File file) {
        return new MicrosoftProjectDataInterchangeDataSource(file);
    }

    /**
     * Unlike the Access format, a URL gives a real source, not null.
     */
    @Override
    public DataSource getDataSource(URL url) {
        return new MicrosoftProjectDataInterchangeDataSource(url);
    }
}
