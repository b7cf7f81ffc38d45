/*
 * Loads a project file from a file or URL. load opens the stream, passes it to ProjectTableModel
 * with the project file filter and then closes it.
 */
package com.daltevex.data.source;

import com.daltevex.data.table.ProjectTableModel;
import com.daltevex.util.file.filter.MicrosoftProjectFileFilter;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;

import javax.swing.table.TableModel;

/**
 * MicrosoftProjectDataSource
 *
 */
public class MicrosoftProjectDataSource extends FileURLDataSource {

    static final String type = "MicrosoftProjectDataSource";

    public MicrosoftProjectDataSource(File file) {
        super(file);
    }

    public MicrosoftProjectDataSource(URL url) {
        super(url);
    }

    public String getType() {
        return type;
    }

    /**
     * The stream is closed as soon as the model is built, so the model cannot read from it
     * afterwards.
     */
    public TableModel load(Component contentPane) throws IOException, SQLException {
        BufferedInputStream bis = getInputStream(checkContentPane(contentPane));

        ProjectTableModel tableModel = new ProjectTableModel(bis, new MicrosoftProjectFileFilter());
        bis.close();

        return tableModel;
    }
}
