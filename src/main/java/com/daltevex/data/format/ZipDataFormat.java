/*
 * Registers zip archives of tables under the type name "Zip", matched by ZipFileFilter. Each
 * getDataSource call wraps the file or URL in a new ZipDataSource.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.ZipDataSource;
import com.daltevex.util.file.filter.ZipFileFilter;

import java.io.File;
import java.net.URL;

/**
 * Format for zip archives of tables.
 */
public class ZipDataFormat extends AbstractFileURLDataFormat {

    public ZipDataFormat() {
        super("Zip", new ZipFileFilter());
    }

    @Override
    public DataSource getDataSource(File file) {
        return new ZipDataSource(file);
    }

    /**
     * A remote archive can be opened too; this does not return null.
     */
    @Override
    public DataSource getDataSource(URL url) {
        return new ZipDataSource(url);
    }
}
