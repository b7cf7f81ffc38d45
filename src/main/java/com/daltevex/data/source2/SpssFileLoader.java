package com.daltevex.data.source2;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;

import javax.swing.table.TableModel;

import com.daltevex.data.table.SpssDataSource;

/**
 * SpssFileLoader opens an SPSS file directly.
 */
public final class SpssFileLoader extends AbstractStreamSource {

    /**
     * Instantiates a new spss file loader.
     *
     * @param filename_ the filename
     */
    public SpssFileLoader(File filename_) {
        super(filename_);
    }

    /**
     * Instantiates a new spss file loader.
     *
     * @param url_ the url
     */
    public SpssFileLoader(URL url_) {
        super(url_);
    }

    @Override
    public final TableModel loadTableModel(Component visibleComponent_) throws IOException {
        // The file takes precedence when it is set. Otherwise the URL is turned into a File
        // through its URI. That works only for file: URLs; other schemes or malformed strings
        // throw IllegalArgumentException.
        URL url = this.url;
        if (url == null) {
            url = file.toURI().toURL();
        }
        return new SpssDataSource(file != null ? file : new File(URI.create(url.toString())));
    }
}
