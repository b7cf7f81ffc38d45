/*
 * Binds the ODFSpreadsheetFileType format to OdfSpreadsheetLoader. A caller holding a
 * SourceFactory can then get a loader from either a local File or a URL.
 */
package com.daltevex.data.source;

import com.daltevex.data.source2.DataSource;
import com.daltevex.data.source2.OdfSpreadsheetLoader;
import com.daltevex.common.file.FileType;

import java.io.File;

public final class EighteenthSourceFactory extends SourceFactory {
    /**
     * Fetched once when the class loads, and returned unchanged by every getFormat call.
     */
    private static FileType format = com.daltevex.common.file.ODFSpreadsheetFileType.getInstance();

    @Override
    public final FileType getFormat() {
        return format;
    }

    @Override
    public final DataSource openFile(File file) {
        return new OdfSpreadsheetLoader(file);
    }

    @Override
    public final DataSource openUrl(java.net.URL url) {
        return new OdfSpreadsheetLoader(url);
    }
}
