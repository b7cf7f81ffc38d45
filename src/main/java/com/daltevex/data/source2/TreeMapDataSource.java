package com.daltevex.data.source2;

import com.daltevex.data.table.WordFrequencyTableModel;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.table.TableModel;

import nu.xom.Attribute;
import nu.xom.Document;
import nu.xom.Element;

/**
 * Loads a {@link TableModel} from a stream, to be shown with the tag cloud layout.
 *
 */
public final class TreeMapDataSource extends AbstractStreamSource {

    /**
     * Creates a new data source from a file.
     *
     * @param file the input file
     */
    public TreeMapDataSource(File file) {
        super(file);
    }

    /**
     * Creates a new data source from a URL.
     *
     * @param url the input url
     */
    public TreeMapDataSource(URL url) {
        super(url);
    }

    /**
     * Loads a table model on behalf of a visual component.
     *
     * @param c the visual component from where the data source is used
     * @return the table model or null if none could be created
     * @throws IOException
     */
    @Override
    public TableModel loadTableModel(Component c) throws IOException {
        // The stream is closed once the model has been built from it. This source reads text
        // files, and TreeMapSource reads HTML files.
        BufferedInputStream is = openStream(visibleComponent(c));

        WordFrequencyTableModel wordFrequencyModel = new WordFrequencyTableModel(is, new com.daltevex.util.file.filter.TextFileFilter());
        is.close();

        return wordFrequencyModel;
    }

    /**
     * Builds a new document on each call: a TreeMap root holding Layout, which holds an Algorithm
     * named "Tag Cloud". The application argument is not used.
     */
    @Override
    public Document getDocument(com.daltevex.application.Application application) {
        Element treeMapElement = new Element("TreeMap");

        Element layoutElement = new Element("Layout");
        treeMapElement.appendChild(layoutElement);
        Element algorithm = new Element("Algorithm");
        algorithm.addAttribute(new Attribute("name", "Tag Cloud"));
        layoutElement.appendChild(algorithm);

        return new Document(treeMapElement);
    }

}
