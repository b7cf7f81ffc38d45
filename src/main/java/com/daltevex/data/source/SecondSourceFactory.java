/*
 * Binds the ZipFileType format to AssetDataSource, the same source type EleventhSourceFactory
 * falls back to. Each open call builds a new AssetDataSource.
 */
package com.daltevex.data.source;

import com.daltevex.data.source2.AssetDataSource;
import com.daltevex.data.source2.DataSource;
import com.daltevex.common.file.FileType;

import java.io.File;
import java.net.URL;

public final class SecondSourceFactory extends SourceFactory {
    /**
     * Obtained once at class load and shared by all instances.
     */
    private static final FileType format = com.daltevex.common.file.ZipFileType.getInstance();

    @Override
    public final FileType getFormat() {
        return format;
    }

    @Override
    public final DataSource openFile(File file) {
        return new AssetDataSource(file);
    }

    @Override
    public final DataSource openUrl(URL url) {
        return new AssetDataSource(url);
    }
}
