/*
 * Loads a project exchange file from a file or URL. load opens the stream, passes it to
 * ProjectTableModel with the exchange file filter and then closes it.
 */
package com.daltevex.data.source;

import com.daltevex.data.table.ProjectTableModel;
import com.daltevex.util.file.filter.MicrosoftProjectExchangeFileFilter;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;

import javax.swing.table.TableModel;

/**
 * MicrosoftProjectExchangeDataSource
 *
 */
public class MicrosoftProjectExchangeDataSource extends FileURLDataSource {

    static final String type = "MicrosoftProjectExchange";

    public MicrosoftProjectExchangeDataSource(File file) {
        super(file);
    }

    public MicrosoftProjectExchangeDataSource(URL url) {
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

        ProjectTableModel tableModel = new ProjectTableModel(bis, new MicrosoftProjectExchangeFileFilter());
        bis.close();

        return tableModel;
    }
}
