/*
 * Loads a zip archive from a file or URL and picks the reader by the first entry's name. When that
 * entry is Asset.txt, a specialised loader reads the archive and a flag records it, so that
 * getDocument later returns that loader's default document. Otherwise ZipTableModel reads the
 * archive and getDocument sets Labeling to None. getDocument therefore depends on load having run
 * first.
 */
package com.daltevex.data.source;

import com.daltevex.application.ApplicationModel;
import com.daltevex.data.table.ZipTableModel;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.table.TableModel;

import nu.xom.Attribute;
import nu.xom.Document;
import nu.xom.Element;

public class ZipDataSource extends FileURLDataSource {

    static final String type = "Zip";

    /**
     * Set to true only by load when the first entry is Asset.txt; nothing resets it.
     */
    private boolean isLipper = false;

    public ZipDataSource(File file) {
        super(file);
    }

    public ZipDataSource(URL url) {
        super(url);
    }

    public String getType() {
        return type;
    }

    @Override
    public TableModel load(Component contentPane) throws IOException, SQLException {
        BufferedInputStream bis = getInputStream(checkContentPane(contentPane));
        ZipInputStream zin = new ZipInputStream(bis);
        // Reads only the first entry header; an empty archive yields null, which goes to the
        // ZipTableModel path.
        ZipEntry firstEntry = zin.getNextEntry();

        TableModel tableModel;
        if (firstEntry != null && firstEntry.getName().equals("Asset.txt")) {
            tableModel = LipperDataSource.load(zin, firstEntry);
            isLipper = true;
        } else {
            tableModel = load(zin, firstEntry);
        }

        // The archive is closed once the model is built, so both loaders must read their data
        // during this call.
        zin.close();
        return tableModel;
    }

    @Override
    public Document getDocument(ApplicationModel applicationModel) {
        if (isLipper) {
            return LipperDataSource.getDefaultDocument(applicationModel);
        } else {
            Element root = new Element("TreeMap");
            Element layout = new Element("Layout");
            root.appendChild(layout);
            Element algorithm = new Element("Labeling");
            algorithm.addAttribute(new Attribute("name", "None"));
            layout.appendChild(algorithm);
            Document doc = new Document(root);
            return doc;
        }
    }

    /**
     * Starts ZipTableModel from the stream, which is already positioned at the given entry.
     */
    static ZipTableModel load(ZipInputStream zin, ZipEntry entry) {
        return new ZipTableModel(zin, entry);
    }

}
