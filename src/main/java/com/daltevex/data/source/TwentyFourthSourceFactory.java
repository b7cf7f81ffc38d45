/*
 * Ties a ReaderFileType instance of its own to ReaderDataSource, building a new ReaderDataSource
 * from each File or URL handed in.
 */
package com.daltevex.data.source;

import com.daltevex.data.source2.DataSource;
import com.daltevex.data.source2.ReaderDataSource;
import com.daltevex.common.file.FileType;

import java.io.File;

public final class TwentyFourthSourceFactory extends SourceFactory {
    /**
     * Created with new once at class load rather than fetched through an accessor; all instances
     * return this object.
     */
    private static final FileType format = new com.daltevex.util.file.format.ReaderFileType();

    @Override
    public final FileType getFormat() {
        return format;
    }

    @Override
    public final DataSource openFile(File file) {
        return new ReaderDataSource(file);
    }

    @Override
    public final DataSource openUrl(java.net.URL url) {
        return new ReaderDataSource(url);
    }
}
