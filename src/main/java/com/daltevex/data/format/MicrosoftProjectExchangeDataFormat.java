/*
 * Registers Microsoft Project exchange files under the type name "MicrosoftProjectExchange",
 * matched by MicrosoftProjectExchangeFileFilter. Each getDataSource call builds a new
 * MicrosoftProjectExchangeDataSource from the file or URL.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.MicrosoftProjectExchangeDataSource;
import com.daltevex.util.file.filter.MicrosoftProjectExchangeFileFilter;

import java.io.File;
import java.net.URL;

/**
 * Format for Microsoft Project exchange files.
 */
public class MicrosoftProjectExchangeDataFormat extends AbstractFileURLDataFormat {

    public MicrosoftProjectExchangeDataFormat() {
        super("MicrosoftProjectExchange", new MicrosoftProjectExchangeFileFilter());
    }

    @Override
    public DataSource getDataSource(File file) {
        return new MicrosoftProjectExchangeDataSource(file);
    }

    /**
     * URLs are accepted here, so callers need no null check for this format.
     */
    @Override
    public DataSource getDataSource(URL url) {
        return new MicrosoftProjectExchangeDataSource(url);
    }
}
