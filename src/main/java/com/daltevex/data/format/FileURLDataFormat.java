package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.util.file.filter.AbstractFileFilter;

import java.io.File;
import java.net.URL;

/**
 * A data file format: its type name, the file filter that recognises it, and the data source that reads it.
 */
public interface FileURLDataFormat {

    String getType();

    AbstractFileFilter getFileFilter();

    /**
     * Every format shown builds a new data source per call; only the URL variant may return null.
     */
    DataSource getDataSource(File file);

    /**
     * @return the data source, or null when the format cannot be read from a URL
     */
    DataSource getDataSource(URL url);
}
