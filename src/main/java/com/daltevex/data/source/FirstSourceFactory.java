/*
 * Connects the TrendDisplayFileType format to TrendDisplayDataSource. Callers use getFormat to
 * match a format, then openFile or openUrl to obtain a new source.
 */
package com.daltevex.data.source;

import com.daltevex.data.source2.DataSource;
import com.daltevex.data.source2.TrendDisplayDataSource;
import com.daltevex.common.file.FileType;

import java.io.File;

public final class FirstSourceFactory extends SourceFactory {
    /**
     * Shared by all instances of this factory.
     */
    private static final FileType format = com.daltevex.common.file.TrendDisplayFileType.getInstance();

    @Override
    public final FileType getFormat() {
        return format;
    }

    @Override
    public final DataSource openFile(File file) {
        return new TrendDisplayDataSource(file);
    }

    @Override
    public final DataSource openUrl(java.net.URL url) {
        return new TrendDisplayDataSource(url);
    }
}
