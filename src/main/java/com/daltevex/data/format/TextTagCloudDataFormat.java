/*
 * Registers plain text files for tag clouds under the type name "TextTagCloud", matched by
 * TextFileFilter. Each getDataSource call builds a new TextTagCloudDataSource from the file or
 * URL.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.TextTagCloudDataSource;
import com.daltevex.util.file.filter.TextFileFilter;

import java.io.File;
import java.net.URL;

/**
 * Format for text files shown as tag clouds.
 */
public class TextTagCloudDataFormat extends AbstractFileURLDataFormat {

    public TextTagCloudDataFormat() {
        super("TextTagCloud", new TextFileFilter());
    }

    @Override
    public DataSource getDataSource(File file) {
        return new TextTagCloudDataSource(file);
    }

    /**
     * URLs are accepted here as well as local files; the result is not null.
     */
    @Override
    public DataSource getDataSource(URL url) {
        return new TextTagCloudDataSource(url);
    }
}
