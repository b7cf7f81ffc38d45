/*
 * Reads an HTML page from a file or URL into a TagCloudTableModel, and supplies a default view
 * description that selects the Tag Cloud layout. load passes the monitored stream and an
 * HtmlFileFilter to the model and closes the stream afterwards. getDocument builds a new document
 * on each call, independent of any loaded data.
 */
package com.daltevex.data.source;

import com.daltevex.application.ApplicationModel;
import com.daltevex.data.table.TagCloudTableModel;
import com.daltevex.util.file.filter.HtmlFileFilter;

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

/**
 * A <code>DataSource</code> for HTML pages.
 */

public class HTMLTagCloudDataSource extends FileURLDataSource {

    final static String type = "HTMLTagCloud";

    public HTMLTagCloudDataSource(File file) {
        super(file);
    }

    public HTMLTagCloudDataSource(URL url) {
        super(url);
    }

    public String getType() {
        return type;
    }

   public TableModel load(Component contentPane) throws IOException, SQLException {
        BufferedInputStream bis = getInputStream(checkContentPane(contentPane));
        TagCloudTableModel tableModel = new TagCloudTableModel(bis, new HtmlFileFilter());
        bis.close();
        return tableModel;
    }

    @Override
    public Document getDocument(ApplicationModel applicationModel) {
        // The tree is TreeMap, then Layout, then Algorithm named Tag Cloud; nothing else is set.
        Element root = new nu.xom.Element("TreeMap");
        Element layout = new nu.xom.Element("Layout");
        root.appendChild(layout);
        Element algorithm = new Element("Algorithm");
        algorithm.addAttribute(new Attribute("name", "Tag Cloud"));
        layout.appendChild(algorithm);
        Document doc = new nu.xom.Document(root);

        return doc;
    }
}
