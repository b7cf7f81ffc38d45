/*
 * Reads an HCIL TM3 file or URL into a Tm3TableModel through the progress-monitored stream from
 * FileURLDataSource, and closes the stream once the model is built.
 */
package com.daltevex.data.source;

import com.daltevex.data.table.Tm3TableModel;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;

import javax.swing.table.TableModel;

/**
 * An <code>AbstractDataSource</code> that reads data in the HCIL TM3 format.
 */
public class HCILDataSource extends FileURLDataSource {

    /**
     * Saved as the type attribute, so a description identifies this kind of source.
     */
    final static String type = "HCIL";

    public HCILDataSource(File file) {
        super(file);
    }

    public HCILDataSource(URL url) {
        super(url);
    }

    public String getType() {
        return type;
    }

    public TableModel load(Component contentPane) throws IOException, SQLException {
        BufferedInputStream bis = getInputStream(checkContentPane(contentPane));
        Tm3TableModel tableModel = new Tm3TableModel(bis);
        bis.close();
        return tableModel;
    }
}
