/*
 * Loads a project data interchange file from a file or URL. load opens the stream, passes it to
 * ProjectTableModel with the interchange file filter and then closes it.
 */
package com.daltevex.data.source;

import com.daltevex.data.table.ProjectTableModel;
import com.daltevex.util.file.filter.MicrosoftProjectDataInterchangeFileFilter;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;

import javax.swing.table.TableModel;

/**
 * MicrosoftProjectDataInterchangeDataSource
 *
 */
public class MicrosoftProjectDataInterchangeDataSource extends FileURLDataSource {

    static final String type = "MicrosoftProjectDataInterchange";

    public MicrosoftProjectDataInterchangeDataSource(File file) {
        super(file);
    }

    public MicrosoftProjectDataInterchangeDataSource(URL url) {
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

        ProjectTableModel tableModel = new ProjectTableModel(bis, new MicrosoftProjectDataInterchangeFileFilter());
        bis.close();

        return tableModel;
    }
}
