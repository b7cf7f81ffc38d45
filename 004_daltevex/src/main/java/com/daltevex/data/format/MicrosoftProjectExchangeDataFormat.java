package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.MicrosoftProjectExchangeDataSource;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.MicrosoftProjectExchangeFileFilter;

import java.io.File;
import java.net.URL;

/**
 * Format for Microsoft Project exchange files.
 */
public class MicrosoftProjectExchangeDataFormat extends AbstractFileURLDataFormat {

    static final String type = "MicrosoftProjectExchange";

    private static final AbstractFileFilter fileFilter = new MicrosoftProjectExchangeFileFilter();

    public String getType() {
        return type;
    }

    @Override
    public AbstractFileFilter getFileFilter() {
        return fileFilter;
    }

    @Override
    public DataSource getDataSource(File file) {
        return new MicrosoftProjectExchangeDataSource(file);
    }

    @Override
    public DataSource getDataSource(URL url) {
        return new MicrosoftProjectExchangeDataSource(url);
    }
}
