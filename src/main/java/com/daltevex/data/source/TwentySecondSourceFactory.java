/*
 * Binds the ShapefileFileType format to UrlLoader. openFile builds the UrlLoader from a File, and
 * openUrl builds it from a URL.
 */
package com.daltevex.data.source;

import com.daltevex.data.source2.DataSource;
import com.daltevex.data.source2.UrlLoader;
import com.daltevex.common.file.FileType;

import java.io.File;

public final class TwentySecondSourceFactory extends SourceFactory {
    /**
     * Fetched once when the class loads and shared across instances.
     */
    private static final FileType format = com.daltevex.common.file.ShapefileFileType.getInstance();

    @Override
    public final FileType getFormat() {
        return format;
    }

    @Override
    public final DataSource openFile(File file) {
        return new UrlLoader(file);
    }

    @Override
    public final DataSource openUrl(java.net.URL url) {
        return new UrlLoader(url);
    }
}
