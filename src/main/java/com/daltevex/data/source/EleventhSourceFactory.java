/*
 * Builds data sources for the JarFileType format, preferring ClassGraphSource for local files and
 * using AssetDataSource otherwise.
 */
package com.daltevex.data.source;

import com.daltevex.data.source2.AssetDataSource;
import com.daltevex.data.source2.ClassGraphSource;
import com.daltevex.data.source2.DataSource;
import com.daltevex.common.file.FileType;

import java.io.File;

public final class EleventhSourceFactory extends SourceFactory {
    private static final FileType format = com.daltevex.common.file.JarFileType.getInstance();

    @Override
    public final FileType getFormat() {
        return format;
    }

    @Override
    public final DataSource openFile(File file) {
        try {
            // The catch covers only a NoClassDefFoundError raised while constructing
            // ClassGraphSource; any other exception from it still propagates to the caller.
            return new ClassGraphSource(file);
        } catch (NoClassDefFoundError e) {
            // Falls back when the optional library is not on the classpath.
            return new AssetDataSource(file);
        }
    }

    @Override
    public final DataSource openUrl(java.net.URL url) {
        // URLs never try ClassGraphSource; they always get an AssetDataSource.
        return new AssetDataSource(url);
    }
}
