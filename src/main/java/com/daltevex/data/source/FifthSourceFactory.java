/*
 * Pairs the format fetched below with a data source that is constructed fresh for each File or URL
 * a caller passes to openFile or openUrl.
 */
package com.daltevex.data.source;

import com.daltevex.data.source2.DataSource;
import com.daltevex.data.source2.ExcelDataSource;
import com.daltevex.common.file.FileType;

import java.io.File;

public final class FifthSourceFactory extends SourceFactory {
    /**
     * Assigned once when the class initialises; getFormat only reads it.
     */
    private static FileType format = com.daltevex.common.file.MicrosoftExcelFileType.getInstance();

    @Override
    public final FileType getFormat() {
        return format;
    }

    @Override
    public final DataSource openFile(File file) {
        return new ExcelDataSource(file);
    }

    @Override
    public final DataSource openUrl(java.net.URL url) {
        return new ExcelDataSource(url);
    }
}
