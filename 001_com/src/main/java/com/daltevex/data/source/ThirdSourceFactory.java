package com.daltevex.data.source;

import com.daltevex.data.source2.DataSource;
import com.daltevex.data.source2.MultiFormatDataSource;
import com.daltevex.util.file.format.FileType;

import java.io.File;

/**
 * Opens MultiFormatFileType data; the one static FileType instance is shared by every instance of
 * this factory.
 */
public final class ThirdSourceFactory extends SourceFactory {
    private static final FileType format = new com.daltevex.util.file.format.MultiFormatFileType();

    @Override
    public final FileType getFormat() {
        return format;
    }

    /**
     * Each call builds a new MultiFormatDataSource; file and URL input go to the matching
     * constructors.
     */
    @Override
    public final DataSource openFile(File file) {
        return new MultiFormatDataSource(file);
    }

    @Override
    public final DataSource openUrl(java.net.URL url) {
        return new MultiFormatDataSource(url);
    }
}
