/*
 * Loads JSON from a file or URL into a Swing table model. The parent class supplies the input
 * stream, which JsonTableModel parses and SimpleTableModel wraps, with optional automatic
 * conversion. The one-argument load always asks for conversion.
 */
package com.daltevex.data.source;

import com.daltevex.data.table.JsonTableModel;
import com.daltevex.data.table.SimpleTableModel;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;

import javax.swing.table.TableModel;

/**
 * JSONDataSource
 */
public class JSONDataSource extends FileURLDataSource {

    static final String type = "JSON";

    public JSONDataSource(File file) {
        super(file);
    }

    public JSONDataSource(URL url) {
        super(url);
    }

    public String getType() {
        return type;
    }

    public TableModel load(Component contentPane) throws IOException, SQLException {
        // Delegates with autoConvert set to true.
        TableModel tableModel = load(contentPane, true);
        return tableModel;
    }

    public TableModel load(Component contentPane, boolean autoConvert) throws IOException {
        // The content pane is passed through checkContentPane before the stream is opened.
        BufferedInputStream bis = getInputStream(checkContentPane(contentPane));

        JsonTableModel dataReader = new JsonTableModel(bis);
        TableModel tableModel = new SimpleTableModel(dataReader, autoConvert);
        bis.close();

        return tableModel;
    }
}
