/*
 * Associates the TreeMLFileType format with BinaryDataSource, building one new BinaryDataSource
 * per call from the supplied File or URL.
 */
package com.daltevex.data.source;

import com.daltevex.data.source2.BinaryDataSource;
import com.daltevex.data.source2.DataSource;
import com.daltevex.common.file.FileType;

import java.io.File;

public final class TwentySixthSourceFactory extends SourceFactory {
    /**
     * Obtained once at class load and shared by all instances of the factory.
     */
    private static final FileType format = com.daltevex.common.file.TreeMLFileType.getInstance();

    @Override
    public final FileType getFormat() {
        return format;
    }

    @Override
    public final DataSource openFile(File file) {
        return new BinaryDataSource(file);
    }

    @Override
    public final DataSource openUrl(java.net.URL url) {
        return new BinaryDataSource(url);
    }
}
