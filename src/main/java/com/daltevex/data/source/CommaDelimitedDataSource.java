/*
 * Loads a comma-delimited file or URL into a Swing TableModel. The input stream is wrapped by
 * CharsetToolkit with ISO-8859-1 given as the charset, and a PerfectDataReader parses it into a
 * SimpleTableModel. When asked, a table with an empty column is wrapped in a TreeMapTableModel.
 */
package com.daltevex.data.source;

import com.daltevex.data.reader.PerfectDataReader;
import com.daltevex.data.reader.TokenizerFactory;
import com.daltevex.data.table.SimpleTableModel;
import com.daltevex.data.table.TreeMapTableModel;
import com.daltevex.util.file.CharsetToolkit;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;
import java.sql.SQLException;

import javax.swing.table.TableModel;

public class CommaDelimitedDataSource extends FileURLDataSource {
    final static String type = "CommaDelimited";

    public CommaDelimitedDataSource(File file) {
        super(file);
    }

    public CommaDelimitedDataSource(URL url) {
        super(url);
    }

    public String getType() {
        return type;
    }

    public TableModel load(Component contentPane) throws IOException, SQLException {
        // By default, values are converted automatically and tree-map wrapping is allowed.
        TableModel tableModel = load(contentPane, true, true);
        return tableModel;
    }

    public TableModel load(Component contentPane, boolean autoConvert, boolean treemap) throws IOException {
        // checkContentPane passes null instead of a component that is not yet sized.
        BufferedInputStream bis = getInputStream(checkContentPane(contentPane));

        PerfectDataReader dataReader = new PerfectDataReader(new CharsetToolkit(bis, Charset.forName("iso-8859-1")).getReader(), TokenizerFactory.getCommaDelimitedInstance(), true, false, "String");
        dataReader.setFileLoader(getFileLoader());
        TableModel tableModel = new SimpleTableModel(dataReader, autoConvert);
        // The stream is closed once the SimpleTableModel is built, so the model must read all of
        // its data in the constructor.
        bis.close();

        // Wrapping happens only when the caller allows it and at least one column is empty;
        // otherwise the plain table model is returned.
        if (treemap && TreeMapTableModel.containsEmptyColumn(tableModel)) {
            return new TreeMapTableModel(tableModel);
        }
        return tableModel;
    }
}
