/*
 * Builds an SPSS table model for a data file reached through a local file or a file URL.
 */
package com.daltevex.data.source;

import com.daltevex.data.table.SPSSTableModel;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.sql.SQLException;

import javax.swing.table.TableModel;

/**
 * SpssDataSource
 *
 */
public class SpssDataSource extends FileURLDataSource {

    static final String type = "spss";

    public SpssDataSource(File file) {
        super(file);
    }

    public SpssDataSource(URL url) {
        super(url);
    }

    public String getType() {
        return type;
    }

    /**
     * The model is always built from a local File: the file field when it is set, otherwise one
     * converted from url. File accepts only an absolute file: URI, so any other URL scheme throws
     * IllegalArgumentException.
     */
    public TableModel load(Component contentPane) throws IOException, SQLException {
        final URL url;
        if(this.url != null) {
            url = this.url;
        } else {
            url = file.toURI().toURL();
        }
        final SPSSTableModel tableModel = new SPSSTableModel(file != null ? file : new File(URI.create(url.toString())));
        return tableModel;
    }
}
