/*
 * Pairs the format fetched below with FixedWidthLoader, constructing one loader per request from
 * either a local File or a URL.
 */
package com.daltevex.data.source;

import com.daltevex.data.source2.DataSource;
import com.daltevex.data.source2.FixedWidthLoader;
import com.daltevex.common.file.FileType;

import java.io.File;

public final class SeventeenthSourceFactory extends SourceFactory {
    /**
     * Resolved once during class initialisation; every getFormat call returns this same reference.
     */
    private static final FileType format = com.daltevex.common.file.MicrosoftProjectExchangeFileType.getInstance();

    @Override
    public final FileType getFormat() {
        return format;
    }

    @Override
    public final DataSource openFile(File file) {
        return new FixedWidthLoader(file);
    }

    @Override
    public final DataSource openUrl(java.net.URL url) {
        return new FixedWidthLoader(url);
    }
}
