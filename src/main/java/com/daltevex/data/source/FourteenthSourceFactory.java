/*
 * Maps the format fetched below onto AccessDatabaseLoader. openFile and openUrl each return a
 * newly built loader for the given location.
 */
package com.daltevex.data.source;

import com.daltevex.data.source2.AccessDatabaseLoader;
import com.daltevex.data.source2.DataSource;
import com.daltevex.common.file.FileType;

import java.io.File;

public final class FourteenthSourceFactory extends SourceFactory {
    private static final FileType format = com.daltevex.common.file.MicrosoftAccessFileType.getInstance();

    @Override
    public final FileType getFormat() {
        return format;
    }

    @Override
    public final DataSource openFile(File file) {
        // No existence or null check happens here, so the caller sees whatever the constructor
        // does with a bad file.
        return new AccessDatabaseLoader(file);
    }

    @Override
    public final DataSource openUrl(java.net.URL url) {
        return new AccessDatabaseLoader(url);
    }
}
