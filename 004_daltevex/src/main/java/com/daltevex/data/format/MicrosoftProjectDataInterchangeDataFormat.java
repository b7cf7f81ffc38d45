package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.MicrosoftProjectDataInterchangeDataSource;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.MicrosoftProjectDataInterchangeFileFilter;

import java.io.File;
import java.net.URL;

/**
 * Format for Microsoft Project data interchange files.
 */
public class MicrosoftProjectDataInterchangeDataFormat extends AbstractFileURLDataFormat {

    static final String type = "MicrosoftProjectDataInterchange";

    private static final AbstractFileFilter fileFilter = new MicrosoftProjectDataInterchangeFileFilter();

    public String getType() {
        return type;
    }

    @Override
    public AbstractFileFilter getFileFilter() {
        return fileFilter;
    }

    @Override
    public DataSource getDataSource(File file) {
        return new MicrosoftProjectDataInterchangeDataSource(file);
    }

    @Override
    public DataSource getDataSource(URL url) {
        return new MicrosoftProjectDataInterchangeDataSource(url);
    }
}
