/*
 * Reads a file or URL as TreeML through XmlTableModel; load opens the inherited stream, builds the
 * model and closes the stream before returning, so parsing must finish during construction.
 */
package com.daltevex.data.source;

import com.daltevex.data.table.XmlTableModel;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;

import javax.swing.table.TableModel;

public class TreeMLDataSource extends FileURLDataSource {

    static final String type = "treeml";

    public TreeMLDataSource(File file) {
        super(file);
    }

    public TreeMLDataSource(URL url) {
        super(url);
    }
    
    public String getType() {
        return type;
    }

    @Override
    public TableModel load(Component contentPane) throws IOException, SQLException {
        BufferedInputStream bis = getInputStream(checkContentPane(contentPane));
        XmlTableModel tableModel = new XmlTableModel(bis);
        bis.close();
        return tableModel;
    }
}
