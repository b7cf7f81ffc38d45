package com.daltevex.data.source;

import com.daltevex.data.source2.OdfSpreadsheetLoader;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.table.TableModel;

/**
 * Data source for a table of an OpenDocument spreadsheet, read by OdfSpreadsheetLoader: the first
 * sheet with data, or the one chosen when there are several and a window to ask from.
 */
public class ODFSpreadsheetDataSource extends FileURLDataSource {
    static final String type = "ODFSpreadsheet";

    public ODFSpreadsheetDataSource(File file) {
        super(file);
    }

    public ODFSpreadsheetDataSource(URL url) {
        super(url);
    }

    public String getType() {
        return type;
    }

    public TableModel load(Component contentPane) throws IOException {
        // The file is used when set, and the URL only when file is null. contentPane is passed
        // straight through without being checked here.
        return (file != null ? new OdfSpreadsheetLoader(file) : new OdfSpreadsheetLoader(url)).loadTableModel(contentPane);
    }
}
