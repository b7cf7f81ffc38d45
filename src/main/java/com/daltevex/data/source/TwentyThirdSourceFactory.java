/*
 * Binds the TabDelimitedFileType format to CharsetDataSource. openFile and openUrl each return a
 * freshly built CharsetDataSource for their argument.
 */
package com.daltevex.data.source;

import com.daltevex.data.source2.CharsetDataSource;
import com.daltevex.data.source2.DataSource;
import com.daltevex.common.file.FileType;

import java.io.File;

public final class TwentyThirdSourceFactory extends SourceFactory {
    /**
     * Fetched once when the class initialises, and every getFormat call returns it.
     */
    private static final FileType format = com.daltevex.common.file.TabDelimitedFileType.getInstance();

    @Override
    public final FileType getFormat() {
        return format;
    }

    @Override
    public final DataSource openFile(File file) {
        return new CharsetDataSource(file);
    }

    @Override
    public final DataSource openUrl(java.net.URL url) {
        return new CharsetDataSource(url);
    }
}
