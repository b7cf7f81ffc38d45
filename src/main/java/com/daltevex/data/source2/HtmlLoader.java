package com.daltevex.data.source2;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.table.TableModel;

import com.daltevex.data.table.WordFrequencyTableModel;
import com.daltevex.util.file.filter.RtfFileFilter;

/**
 * HtmlLoader loads HTML files into a table model.
 */
public final class HtmlLoader extends AbstractStreamSource {

    /**
     * Instantiates a new html loader.
     *
     * @param filename_ the filename
     */
    public HtmlLoader(File filename_) {
        super(filename_);
    }

    /**
     * Instantiates a new html loader.
     *
     * @param url_ the url
     */
    public HtmlLoader(URL url_) {
        super(url_);
    }

    @Override
    public final TableModel loadTableModel(Component visibleComponent_) throws IOException {
        BufferedInputStream input = openStream(visibleComponent(visibleComponent_));
        // The filter is passed as given to the word-frequency model.
        WordFrequencyTableModel model = new WordFrequencyTableModel(input, new RtfFileFilter());
        // The stream is closed as soon as the model is built, so the model must read everything it
        // needs during construction.
        input.close();
        return model;
    }

}
