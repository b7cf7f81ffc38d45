package com.daltevex.data.source2;

import java.awt.Component;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;

import javax.swing.table.TableModel;

import com.daltevex.data.table.SasDataSource;

/**
 * DirectFileLoader opens a file with an associated plug-in directly.
 */
public final class DirectFileLoader extends AbstractStreamSource {

    /**
     * Instantiates a new direct file loader.
     *
     * @param filename_ the filename
     */
    public DirectFileLoader(File filename_) {
        super(filename_);
    }

    /**
     * Instantiates a new direct file loader.
     *
     * @param url_ the url
     */
    public DirectFileLoader(URL url_) {
        super(url_);
    }

    @Override
    public final TableModel loadTableModel(Component visibleComponent_) throws MalformedURLException {
        URL url = this.url;
        if (url == null) {
            url = file.toURI().toURL();
        }
        // With no file, the URL is turned back into a File. File(URI) accepts only an absolute
        // file: URI, so any other scheme throws IllegalArgumentException.
        return new SasDataSource(file != null ? file : new File(URI.create(url.toString())));
    }


}
