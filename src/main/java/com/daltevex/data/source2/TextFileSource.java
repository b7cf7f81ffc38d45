/*
 * Reads a file or URL through openStream, so .gz names are decompressed and a progress monitor may
 * appear, and parses it into a CsvTableModel. getDocument is inherited and returns null.
 */
package com.daltevex.data.source2;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.table.TableModel;

import com.daltevex.data.table.CsvTableModel;

/**
 * Reads text files.
 *
 */
public final class TextFileSource extends AbstractStreamSource {

    /**
     * Constructor
     *
     * @param file The file
     */
    public TextFileSource(File file) {
        super(file);
    }

    /**
     * Constructor
     *
     * @param url URL
     */
    public TextFileSource(URL url) {
        super(url);
    }

    @Override
    public final TableModel loadTableModel(Component parent) throws IOException {
        final BufferedInputStream stream = openStream(visibleComponent(parent));
        final CsvTableModel tableModel = new CsvTableModel(stream);
        // Closed as soon as the model is built, so the model cannot read from the stream after
        // this point.
        stream.close();
        return tableModel;
    }
}
