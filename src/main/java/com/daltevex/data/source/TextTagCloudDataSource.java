/*
 * Loads a text file or URL as a tag-cloud table and supplies a fixed default layout. load opens
 * the inherited stream, hands it with a TextFileFilter to TagCloudTableModel, and closes it once
 * the model is built. getDocument builds a fresh XOM tree that does not depend on the loaded data.
 */
package com.daltevex.data.source;

import com.daltevex.application.ApplicationModel;
import com.daltevex.data.table.TagCloudTableModel;
import com.daltevex.util.file.filter.TextFileFilter;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;

import javax.swing.table.TableModel;

import nu.xom.Attribute;
import nu.xom.Document;
import nu.xom.Element;

public class TextTagCloudDataSource extends FileURLDataSource {

    static final String type = "TextTagCloud";

    public TextTagCloudDataSource(File file) {
        super(file);
    }

    public TextTagCloudDataSource(URL url) {
        super(url);
    }
    
    public String getType() {
        return type;
    }

    @Override
    public TableModel load(Component contentPane) throws IOException, SQLException {
        BufferedInputStream bis = getInputStream(checkContentPane(contentPane));
        // The stream is closed right after this constructor returns, so the model has to finish
        // reading it here.
        TagCloudTableModel tableModel = new TagCloudTableModel(bis, new TextFileFilter());
        bis.close();
        return tableModel;
    }

    @Override
    public Document getDocument(ApplicationModel applicationModel) {
        // Builds TreeMap > Layout > Algorithm with name "Tag Cloud"; each call makes a new
        // Document, and applicationModel is ignored.
        Element root = new Element("TreeMap");
        Element layout = new Element("Layout");
        root.appendChild(layout);
        Element algorithm = new Element("Algorithm");
        algorithm.addAttribute(new Attribute("name", "Tag Cloud"));
        layout.appendChild(algorithm);
        Document doc = new Document(root);

        return doc;
    }
}
