/*
 * Builds a ShapefileTableModel from the URL of this source, taking it either from the url field or
 * from the file.
 */
package com.daltevex.data.source;

import com.daltevex.data.table.ShapefileTableModel;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;

import javax.swing.table.TableModel;

/**
 * ShapefileDataSource
 *
 */
public class ShapefileDataSource extends FileURLDataSource {

    static final String type = "shapefile";

    public ShapefileDataSource(File file) {
        super(file);
    }

    public ShapefileDataSource(URL url) {
        super(url);
    }

    public String getType() {
        return type;
    }

    /**
     * The url field takes precedence when it is set. Otherwise the file's URL is used, so at least
     * one of the two must be non-null.
     */
    public TableModel load(Component contentPane) throws IOException, SQLException {
        final URL url;
        if(this.url != null) {
            url = this.url;
        } else {
            url = file.toURI().toURL();
        }
        final ShapefileTableModel tableModel = new ShapefileTableModel(url);
        return tableModel;
    }
}
