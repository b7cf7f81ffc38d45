package com.daltevex.data.source;

import com.daltevex.data.table.OOSpreadsheetTableModel;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.table.TableModel;

/**
 * Data source for the first table of an OpenDocument spreadsheet.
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
        BufferedInputStream bis = getInputStream(checkContentPane(contentPane));
        try {
            return new OOSpreadsheetTableModel(bis);
        } finally {
            bis.close();
        }
    }
}
