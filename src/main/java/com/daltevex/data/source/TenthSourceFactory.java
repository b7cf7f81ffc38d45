/*
 * Associates the JsonFileType format with StreamTableSource. openFile and openUrl each construct a
 * new StreamTableSource from their argument.
 */
package com.daltevex.data.source;

import com.daltevex.data.source2.DataSource;
import com.daltevex.data.source2.StreamTableSource;
import com.daltevex.common.file.FileType;

import java.io.File;

public final class TenthSourceFactory extends SourceFactory {
    /**
     * Set once when the class initialises and returned by every getFormat call.
     */
    private static FileType format = com.daltevex.common.file.JsonFileType.getInstance();

    @Override
    public final FileType getFormat() {
        return format;
    }

    @Override
    public final DataSource openFile(File file) {
        return new StreamTableSource(file);
    }

    @Override
    public final DataSource openUrl(java.net.URL url) {
        return new StreamTableSource(url);
    }
}
