/*
 * Binds the CommaDelimitedFileType format to TextFileSource, creating a new TextFileSource for
 * every File or URL a caller opens through this factory.
 */
package com.daltevex.data.source;

import com.daltevex.data.source2.DataSource;
import com.daltevex.data.source2.TextFileSource;
import com.daltevex.common.file.FileType;

import java.io.File;

public final class SixthSourceFactory extends SourceFactory {
    /**
     * Obtained once at class load and shared across instances.
     */
    private static final FileType format = com.daltevex.common.file.CommaDelimitedFileType.getInstance();

    @Override
    public final FileType getFormat() {
        return format;
    }

    @Override
    public final DataSource openFile(File file) {
        return new TextFileSource(file);
    }

    @Override
    public final DataSource openUrl(java.net.URL url) {
        return new TextFileSource(url);
    }
}
