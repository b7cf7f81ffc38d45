/*
 * Ties the InfoScopeFileType format to InfoscopeArchiveSource. It returns a new source for a local
 * File through openFile, or for a URL through openUrl.
 */
package com.daltevex.data.source;

import com.daltevex.data.source2.DataSource;
import com.daltevex.data.source2.InfoscopeArchiveSource;
import com.daltevex.common.file.FileType;

import java.io.File;

public final class NinthSourceFactory extends SourceFactory {
    /**
     * One instance per class, shared by all factories of this type.
     */
    private static final FileType format = com.daltevex.common.file.InfoScopeFileType.getInstance();

    @Override
    public final FileType getFormat() {
        return format;
    }

    @Override
    public final DataSource openFile(File file) {
        return new InfoscopeArchiveSource(file);
    }

    @Override
    public final DataSource openUrl(java.net.URL url) {
        return new InfoscopeArchiveSource(url);
    }
}
