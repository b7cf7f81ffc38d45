/*
 * Registers Java archives under the type name "Jar", matched by JarFileFilter. Each getDataSource
 * call wraps the file or URL in a new JarDataSource.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.JarDataSource;
import com.daltevex.util.file.filter.JarFileFilter;

import java.io.File;
import java.net.URL;

/**
 * Format for Java archives.
 */
public class JarDataFormat extends AbstractFileURLDataFormat {

    public JarDataFormat() {
        super("Jar", new JarFileFilter());
    }

    @Override
    public DataSource getDataSource(File file) {
        return new JarDataSource(file);
    }

    /**
     * A remote archive can be opened too; this does not return null.
     */
    @Override
    public DataSource getDataSource(URL url) {
        return new JarDataSource(url);
    }
}
