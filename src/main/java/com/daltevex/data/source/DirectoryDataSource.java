/*
 * Data source whose table is built by scanning a folder of the file system. It is created either
 * directly from a File or from a saved DataSource element, and save writes back the attributes
 * that element constructor reads. load returns a directory-structure table model, with a progress
 * monitor when a display is available.
 */
package com.daltevex.data.source;

import com.daltevex.application.ApplicationModel;
import com.daltevex.data.table.DirectoryStructureTableModel;
import com.daltevex.data.table.NIODirectoryStructureTableModel;
import com.daltevex.util.file.FileHelper;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

import javax.swing.ProgressMonitor;
import javax.swing.table.TableModel;

import nu.xom.Attribute;
import nu.xom.Document;
import nu.xom.Element;

public class DirectoryDataSource extends AbstractDataSource {
    /**
     * This value is written as the type attribute by save and matches the "Directory" string that
     * DataSourceFactory dispatches on when it reads a project.
     */
    static final String type = "Directory";
    private final File file;

    /**
     * Creates a data source that scans a file system directory.
     *
     * @param file the directory to scan
     */
    public DirectoryDataSource(final File file) {
        this.file = file;
    }

    /**
     * Tries relativePath then absolutePath, using each only if that file exists, and finally path
     * without checking; relativePath is resolved against parent, the project document's folder.
     */
    public DirectoryDataSource(final File parent, final Element element) {
        final String relativePath = element.getAttributeValue("relativePath");
        if (relativePath != null) {
            final File file = new File(parent, relativePath);
            if (file.exists()) {
                this.file = file;
                return;
            }
        }

        final String absolutePath = element.getAttributeValue("absolutePath");
        if (absolutePath != null) {
            final File file = new File(absolutePath);
            if (file.exists()) {
                this.file = file;
                return;
            }
        }

        final String path = element.getAttributeValue("path");
        this.file = new File(path);
    }

    @Override
    public void save(final File parent, final Element root) {
        final Element dataSource = new Element("DataSource");
        dataSource.addAttribute(new Attribute("type", getType()));
        dataSource.addAttribute(new Attribute("path", file.getPath()));
        dataSource.addAttribute(new Attribute("absolutePath", file.getAbsolutePath()));
        try {
            dataSource.addAttribute(new Attribute("relativePath", FileHelper.getRelativePath(file.getAbsolutePath(), parent.getAbsoluteFile().getParent(), File.separator)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        root.appendChild(dataSource);
    }

    String getType() {
        return type;
    }

    @Override
    public TableModel load(final Component contentPane) throws IOException, SQLException {
        ProgressMonitor progressMonitor = null;

        // Create progress monitor
        if (!GraphicsEnvironment.isHeadless()) {
            try {
                // The range 0 to Integer.MAX_VALUE does not assume a known total count. With both
                // delays at 50 ms the monitor may appear almost at once on a long scan.
                progressMonitor = new ProgressMonitor(contentPane, "Scanning file system", "", 0, Integer.MAX_VALUE);
                progressMonitor.setMillisToDecideToPopup(50);
                progressMonitor.setMillisToPopup(50);
            } catch (HeadlessException e) {
                // Ignore
            }
        }
        // Use the NIO implementation, falling back to the plain one if its classes are unavailable
        try {
            // In headless mode progressMonitor stays null and is passed on as null to whichever
            // table model is built.
            return new NIODirectoryStructureTableModel(file, progressMonitor);
        } catch (NoClassDefFoundError e) {
            return new DirectoryStructureTableModel(file, progressMonitor);
        }
    }

    @Override
    public Document getDocument(final ApplicationModel applicationModel) {
        final Element root = new Element("TreeMap");

        Element layout = new Element("Layout");
        root.appendChild(layout);

        // Labeling algorithm
        Element algorithm = new Element("Labeling");
        algorithm.addAttribute(new Attribute("name", "None"));
        layout.appendChild(algorithm);

        final Document doc = new Document(root);

        return doc;
    }

}
