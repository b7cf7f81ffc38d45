/*
 * Links the CommaDelimitedFileType format to TextFileSource, building a new TextFileSource from a
 * File or URL on each call.
 */
package com.daltevex.data.source;

import com.daltevex.data.source2.DataSource;
import com.daltevex.data.source2.TextFileSource;
import com.daltevex.common.file.FileType;

import java.io.File;

public final class FourthSourceFactory extends SourceFactory {
    /**
     * Fetched once at class initialisation and shared by every instance.
     */
    private static FileType format = com.daltevex.common.file.CommaDelimitedFileType.getInstance();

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
