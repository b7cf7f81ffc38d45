package com.daltevex.data.source2;

import java.awt.Component;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.table.TableModel;

import com.daltevex.data.table.ShapefileTableModel;

/**
 * UrlLoader opens the source through its URL.
 */
public final class UrlLoader extends AbstractStreamSource {

    /**
     * Instantiates a new Url loader.
     *
     * @param filename_ the filename
     */
    public UrlLoader(File filename_) {
        super(filename_);
    }

    /**
     * Instantiates a new Url loader.
     *
     * @param url_ the url
     */
    public UrlLoader(URL url_) {
        super(url_);
    }

    @Override
    public final TableModel loadTableModel(Component visibleComponent_) throws MalformedURLException {
        // The URL takes precedence. A file becomes a file: URL, and a conversion failure surfaces
        // as the declared MalformedURLException.
        URL url = this.url != null ? this.url : file.toURI().toURL();
        return new ShapefileTableModel(url);
    }
}
