/*
 * Registers OpenDocument spreadsheets under the type name "ODFSpreadsheet", matched by
 * OpenDocumentSpreadsheetFileFilter. Each getDataSource call returns a new
 * ODFSpreadsheetDataSource for the file or URL.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.ODFSpreadsheetDataSource;
import com.daltevex.util.file.filter.OpenDocumentSpreadsheetFileFilter;

import java.io.File;
import java.net.URL;

/**
 * Format for OpenDocument spreadsheets.
 */
public class ODFSpreadsheetDataFormat extends AbstractFileURLDataFormat {

    public ODFSpreadsheetDataFormat() {
        super("ODFSpreadsheet", new OpenDocumentSpreadsheetFileFilter());
    }

    @Override
    public DataSource getDataSource(File file) {
        return new ODFSpreadsheetDataSource(file);
    }

    /**
     * A spreadsheet can be opened from a URL, so this does not return null.
     */
    @Override
    public DataSource getDataSource(URL url) {
        return new ODFSpreadsheetDataSource(url);
    }
}
