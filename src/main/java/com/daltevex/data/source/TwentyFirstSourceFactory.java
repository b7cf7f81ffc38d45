/*
 * Pairs the format fetched below with a loader that is built fresh on each call from a File or a
 * URL, with no check on the argument.
 */
package com.daltevex.data.source;

import com.daltevex.data.source2.DataSource;
import com.daltevex.data.source2.SpssFileLoader;
import com.daltevex.common.file.FileType;

import java.io.File;

public final class TwentyFirstSourceFactory extends SourceFactory {
    /**
     * Looked up once at class load and shared by all instances.
     */
    private static final FileType format = com.daltevex.common.file.SPSSFileType.getInstance();

    @Override
    public final FileType getFormat() {
        return format;
    }

    @Override
    public final DataSource openFile(File file) {
        return new SpssFileLoader(file);
    }

    @Override
    public final DataSource openUrl(java.net.URL url) {
        return new SpssFileLoader(url);
    }
}
