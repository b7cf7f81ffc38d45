package com.daltevex.data.source2;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.table.TableModel;

import com.daltevex.data.table.ProjectTableModel;
import com.daltevex.util.file.filter.MicrosoftProjectExchangeFileFilter;

/**
 * FixedWidthLoader loads fixed width text files into a table model.
 */
public final class FixedWidthLoader extends AbstractStreamSource {
    /**
     * Instantiates a new fixed width loader.
     *
     * @param filename_ the filename
     */
    public FixedWidthLoader(File filename_) {
        super(filename_);
    }

    /**
     * Instantiates a new fixed width loader.
     *
     * @param url_ the url
     */
    public FixedWidthLoader(URL url_) {
        super(url_);
    }

    @Override
    public final TableModel loadTableModel(Component visibleComponent_) throws IOException {
        // These are the same steps as the delimited loader. Only the filter passed to
        // ProjectTableModel differs.
        BufferedInputStream input = openStream(visibleComponent(visibleComponent_));
        // The stream is closed right after construction, so the model must read everything it
        // needs in its constructor.
        ProjectTableModel model = new ProjectTableModel(input, new MicrosoftProjectExchangeFileFilter());
        input.close();
        return model;
    }
}
