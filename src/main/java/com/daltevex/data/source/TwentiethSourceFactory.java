/*
 * Binds the format fetched below to DirectFileLoader, creating a fresh loader for each local File
 * through openFile and for each URL through openUrl.
 */
package com.daltevex.data.source;

import com.daltevex.data.source2.DataSource;
import com.daltevex.data.source2.DirectFileLoader;
import com.daltevex.common.file.FileType;

import java.io.File;

public final class TwentiethSourceFactory extends SourceFactory {
    /**
     * Fetched once at class load and shared across instances.
     */
    private static final FileType format = com.daltevex.common.file.SASFileType.getInstance();

    @Override
    public final FileType getFormat() {
        return format;
    }

    @Override
    public final DataSource openFile(File file) {
        return new DirectFileLoader(file);
    }

    @Override
    public final DataSource openUrl(java.net.URL url) {
        return new DirectFileLoader(url);
    }
}
