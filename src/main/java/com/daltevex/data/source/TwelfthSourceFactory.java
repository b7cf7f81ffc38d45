/*
 * Pairs an AutoDetectFileType created by this class with AutoDetectLoader, constructing a new
 * loader from each File or URL given to it.
 */
package com.daltevex.data.source;

import com.daltevex.data.source2.AutoDetectLoader;
import com.daltevex.data.source2.DataSource;
import com.daltevex.common.file.FileType;

import java.io.File;
import java.net.URL;

public final class TwelfthSourceFactory extends SourceFactory {
    /**
     * Built with new once at class load; every instance of this factory returns this same object.
     */
    private static final FileType format = new com.daltevex.util.file.format.AutoDetectFileType();

    @Override
    public final FileType getFormat() {
        return format;
    }

    @Override
    public final DataSource openFile(File file) {
        return new AutoDetectLoader(file);
    }

    @Override
    public final DataSource openUrl(URL url) {
        return new AutoDetectLoader(url);
    }
}
