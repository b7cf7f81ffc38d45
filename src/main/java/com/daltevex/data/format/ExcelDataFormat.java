/*
 * Registers Excel workbooks under the type name "Excel", matched by MicrosoftExcelFileFilter. Each
 * getDataSource call returns a new ExcelDataSource for the file or URL.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.ExcelDataSource;
import com.daltevex.util.file.filter.MicrosoftExcelFileFilter;

import java.io.File;
import java.net.URL;

/**
 * Format for Microsoft Excel workbooks.
 */
public class ExcelDataFormat extends AbstractFileURLDataFormat {

    public ExcelDataFormat() {
        super("Excel", new MicrosoftExcelFileFilter());
    }

    @Override
    public DataSource getDataSource(File file) {
        return new ExcelDataSource(file);
    }

    /**
     * Unlike the Access format, a workbook can be opened from a URL.
     */
    @Override
    public DataSource getDataSource(URL url) {
        return new ExcelDataSource(url);
    }
}
