package com.daltevex.data.source2;

import com.daltevex.data.table.XmlTableModel;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.table.TableModel;

/**
 * Loads a {@link TableModel} from a stream.
 *
 */
public final class BinaryDataSource extends AbstractStreamSource {

    /**
     * Creates a new data source from a file.
     *
     * @param file the input file
     */
    public BinaryDataSource(File file) {
        super(file);
    }

    /**
     * Creates a new data source from a URL.
     *
     * @param url the input url
     */
    public BinaryDataSource(URL url) {
        super(url);
    }

    /**
     * Loads a table model on behalf of a visual component.
     *
     * @param c the visual component from where the data source is used
     * @return the table model or null if none could be created
     * @throws java.io.IOException
     */
    @Override
    public TableModel loadTableModel(Component c) throws IOException {
        // openStream receives the component only when it is wider than one pixel, otherwise null.
        BufferedInputStream is = openStream(visibleComponent(c));

        XmlTableModel tableModel = new XmlTableModel(is);
        // The stream is closed here, only after XmlTableModel has been built from it.
        is.close();

        return tableModel;
    }

}
