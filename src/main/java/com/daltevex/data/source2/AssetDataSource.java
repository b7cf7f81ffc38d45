package com.daltevex.data.source2;

import com.daltevex.data.table.AssetTableModel;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.table.TableModel;

import nu.xom.Attribute;
import nu.xom.Document;
import nu.xom.Element;

/**
 * Loads a {@link TableModel} from a zip stream, using its first entry.
 *
 */
public final class AssetDataSource extends AbstractStreamSource {
    /**
     * Set only by loadTableModel, so getDocument gives the fund document only after a load that
     * took the fund path.
     */
    private boolean assetLoaded = false;

    /**
     * Creates a new data source from a file.
     *
     * @param file the input file
     */
    public AssetDataSource(File file) {
        super(file);
    }

    /**
     * Creates a new data source from a URL.
     *
     * @param url the input url
     */
    public AssetDataSource(URL url) {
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
        BufferedInputStream inputStream = openStream(visibleComponent(c));
        ZipInputStream zin = new ZipInputStream(inputStream);
        ZipEntry ze = zin.getNextEntry();
        TableModel tableModel;
        // Only the first entry decides the format. "Asset.txt" goes to FundZipSource; any other
        // entry, or an empty zip where ze is null, goes to AssetTableModel.
        if (ze != null && ze.getName().equals("Asset.txt")) {
            tableModel = FundZipSource.buildFundTables(zin, ze);
            assetLoaded = true;
        } else {
            tableModel = new AssetTableModel(zin, ze);
        }
        // Closing zin also closes the stream from openStream.
        zin.close();
        return tableModel;
    }

    @Override
    public Document getDocument(com.daltevex.application.Application application) {
        Document document;

        // Before any load, or after a non-fund load, a default TreeMap document is built with
        // labeling "None".
        if (assetLoaded) {
            document = FundZipSource.buildDocument(application);
        } else {
            Element treeMapElement = new Element("TreeMap");

            Element layoutElement = new Element("Layout");
            treeMapElement.appendChild(layoutElement);
            Element labelingElement = new Element("Labeling");
            labelingElement.addAttribute(new Attribute("name", "None"));
            layoutElement.appendChild(labelingElement);

            document = new Document(treeMapElement);
        }

        return document;
    }
}
