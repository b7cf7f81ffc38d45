/*
 * Builds a table model for a SAS data file reached through a local file or a file URL.
 */
package com.daltevex.data.source;

import com.daltevex.data.table.SasDataSource;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.sql.SQLException;

import javax.swing.table.TableModel;

/**
 * SASDataSource
 *
 */
public class SASDataSource extends FileURLDataSource {

    static final String type = "sas";

    public SASDataSource(File file) {
        super(file);
    }

    public SASDataSource(URL url) {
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
        final SasDataSource tableModel = new SasDataSource(file != null ? file : new File(URI.create(url.toString())));
        return tableModel;
    }
}
