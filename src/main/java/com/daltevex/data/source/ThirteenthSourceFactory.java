/*
 * Connects a format object created here with new to FundZipSource, returning a newly built source
 * for each File or URL request.
 */
package com.daltevex.data.source;

import com.daltevex.data.source2.DataSource;
import com.daltevex.data.source2.FundZipSource;
import com.daltevex.common.file.FileType;

import java.io.File;

public final class ThirteenthSourceFactory extends SourceFactory {
    /**
     * Constructed directly rather than fetched through getInstance; it is built once per class
     * load and shared by all instances.
     */
    private static final FileType format = new com.daltevex.util.file.format.LipperZipFileType();

    @Override
    public final FileType getFormat() {
        return format;
    }

    @Override
    public final DataSource openFile(File file) {
        return new FundZipSource(file);
    }

    @Override
    public final DataSource openUrl(java.net.URL url) {
        return new FundZipSource(url);
    }
}
