/*
 * Registers Microsoft Project files, matched by MicrosoftProjectFileFilter, under the type name
 * "MicrosoftProjectDataSource". Each getDataSource call wraps the file or URL in a new
 * MicrosoftProjectDataSource.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.MicrosoftProjectDataSource;
import com.daltevex.util.file.filter.MicrosoftProjectFileFilter;

import java.io.File;
import java.net.URL;

/**
 * Format for Microsoft Project files.
 */
public class MicrosoftProjectDataFormat extends AbstractFileURLDataFormat {

    /**
     * The type string, also shown by toString, is "MicrosoftProjectDataSource" rather than a
     * shorter format name.
     */
    public MicrosoftProjectDataFormat() {
        super("MicrosoftProjectDataSource", new MicrosoftProjectFileFilter());
    }

    @Override
    public DataSource getDataSource(File file) {
        return new MicrosoftProjectDataSource(file);
    }

    @Override
    public DataSource getDataSource(URL url) {
        return new MicrosoftProjectDataSource(url);
    }
}
