/*
 * Binds the HighDFileType format to LegacyMultiFormatSource. Both openFile and openUrl pass their
 * argument straight to a new LegacyMultiFormatSource without checking it.
 */
package com.daltevex.data.source;

import com.daltevex.data.source2.DataSource;
import com.daltevex.data.source2.LegacyMultiFormatSource;
import com.daltevex.common.file.FileType;

import java.io.File;

public final class EighthSourceFactory extends SourceFactory {
    /**
     * Held once per class, so every instance reports the same format object.
     */
    private static final FileType format = com.daltevex.common.file.HighDFileType.getInstance();

    @Override
    public final FileType getFormat() {
        return format;
    }

    @Override
    public final DataSource openFile(File file) {
        return new LegacyMultiFormatSource(file);
    }

    @Override
    public final DataSource openUrl(java.net.URL url) {
        return new LegacyMultiFormatSource(url);
    }
}
