/*
 * Builds a tag cloud table from an RTF file or URL. load opens the stream, passes it to
 * TagCloudTableModel together with an RTF file filter and then closes it.
 */
package com.daltevex.data.source;

import com.daltevex.data.table.TagCloudTableModel;
import com.daltevex.util.file.filter.RtfFileFilter;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;

import javax.swing.table.TableModel;

/**
 * RtfTagCloudDataSource
 *
 */
public class RtfTagCloudDataSource extends FileURLDataSource {

    static final String type = "RTFTagCloud";

    public RtfTagCloudDataSource(File file) {
        super(file);
    }

    public RtfTagCloudDataSource(URL url) {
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
        final BufferedInputStream bis = getInputStream(checkContentPane(contentPane));

        final TagCloudTableModel tableModel = new TagCloudTableModel(bis, new RtfFileFilter());
        bis.close();

        return tableModel;
    }
}
