/*
 * Links the TextTagCloudFileType format to TreeMapDataSource, constructing a new TreeMapDataSource
 * for every File or URL passed to openFile or openUrl.
 */
package com.daltevex.data.source;

import com.daltevex.data.source2.DataSource;
import com.daltevex.data.source2.TreeMapDataSource;
import com.daltevex.common.file.FileType;

import java.io.File;

public final class TwentyFifthSourceFactory extends SourceFactory {
    /**
     * Resolved once during class initialisation and reused by every getFormat call.
     */
    private static final FileType format = com.daltevex.common.file.TextTagCloudFileType.getInstance();

    @Override
    public final FileType getFormat() {
        return format;
    }

    @Override
    public final DataSource openFile(File file) {
        return new TreeMapDataSource(file);
    }

    @Override
    public final DataSource openUrl(java.net.URL url) {
        return new TreeMapDataSource(url);
    }
}
