/*
 * Word-frequency data source for a local file that also supplies a fixed layout document.
 * loadTableModel opens the file through openStream, builds a WordFrequencyTableModel with an
 * HtmlFileFilter and closes the stream. getDocument ignores the application and the loaded data.
 */
package com.daltevex.data.source2;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;

import javax.swing.table.TableModel;

import com.daltevex.data.table.WordFrequencyTableModel;
import com.daltevex.util.file.filter.HtmlFileFilter;
import com.daltevex.application.Application;

import nu.xom.Attribute;
import nu.xom.Document;
import nu.xom.Element;

/**
 * Implementation of DataSource whose document selects the Tag Cloud layout of a TreeMap
 *
 */
public final class TreeMapSource extends AbstractStreamSource {

    /**
     * Constructor
     *
     * @param file File
     */
    public TreeMapSource(File file) {
        super(file);
    }

    @Override
    public final TableModel loadTableModel(Component parent) throws IOException {
        final BufferedInputStream stream = openStream(visibleComponent(parent));
        final WordFrequencyTableModel tableModel = new WordFrequencyTableModel(stream, new HtmlFileFilter());
        // The model cannot read from the stream after this close.
        stream.close();
        return tableModel;
    }

    @Override
    public final Document getDocument(Application a) {
        // A fresh tree is built on every call: TreeMap contains Layout, which contains an
        // Algorithm element whose name attribute is Tag Cloud.
        Element treemapElement = new Element("TreeMap");
        Element layoutElement = new Element("Layout");
        treemapElement.appendChild(layoutElement);

        Element algorithmElement = new Element("Algorithm");
        algorithmElement.addAttribute(new Attribute("name", "Tag Cloud"));
        layoutElement.appendChild(algorithmElement);

        Document document = new Document(treemapElement);

        return document;
    }
}
