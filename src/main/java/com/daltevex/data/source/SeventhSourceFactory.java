/*
 * Links the HTMLTagCloudFileType format to TreeMapSource for local files only; openUrl builds
 * nothing and returns null.
 */
package com.daltevex.data.source;

import com.daltevex.data.source2.DataSource;
import com.daltevex.data.source2.TreeMapSource;
import com.daltevex.common.file.FileType;

import java.io.File;

public final class SeventhSourceFactory extends SourceFactory {
    private static final FileType format = com.daltevex.common.file.HTMLTagCloudFileType.getInstance();

    @Override
    public final FileType getFormat() {
        return format;
    }

    @Override
    public final DataSource openFile(File file) {
        return new TreeMapSource(file);
    }

    // This format can only be opened from a file.
    @Override
    public final DataSource openUrl(java.net.URL url) {
        // Callers reaching this factory through SourceFactory must handle a null result here
        // rather than assume a source is always returned.
        return null;
    }
}
