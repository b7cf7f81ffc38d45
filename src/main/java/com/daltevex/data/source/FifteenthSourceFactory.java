/*
 * Binds the format fetched below to DelimitedTextLoader, creating a new loader on each call from a
 * local File or a URL.
 */
package com.daltevex.data.source;

import com.daltevex.data.source2.DataSource;
import com.daltevex.data.source2.DelimitedTextLoader;
import com.daltevex.common.file.FileType;

import java.io.File;

public final class FifteenthSourceFactory extends SourceFactory {
    /**
     * Resolved once at class load; getFormat returns this same object on every call.
     */
    private static final FileType format = com.daltevex.common.file.MicrosoftProjectFileType.getInstance();

    @Override
    public final FileType getFormat() {
        return format;
    }

    @Override
    public final DataSource openFile(File file) {
        return new DelimitedTextLoader(file);
    }

    @Override
    public final DataSource openUrl(java.net.URL url) {
        return new DelimitedTextLoader(url);
    }
}
