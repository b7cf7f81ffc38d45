/*
 * Maps the format fetched below to PlainTextLoader, giving a new loader for each File or URL
 * passed to openFile or openUrl.
 */
package com.daltevex.data.source;

import com.daltevex.data.source2.DataSource;
import com.daltevex.data.source2.PlainTextLoader;
import com.daltevex.common.file.FileType;

import java.io.File;

public final class SixteenthSourceFactory extends SourceFactory {
    /**
     * Fetched once when the class loads; getFormat never fetches it again.
     */
    private static final FileType format = com.daltevex.common.file.MicrosoftProjectDataInterchangeFileType.getInstance();

    @Override
    public final FileType getFormat() {
        return format;
    }

    @Override
    public final DataSource openFile(File file) {
        return new PlainTextLoader(file);
    }

    @Override
    public final DataSource openUrl(java.net.URL url) {
        return new PlainTextLoader(url);
    }
}
