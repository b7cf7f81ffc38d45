/*
 * Base for data sources read from either a local file or a URL; it holds one of them and leaves
 * the other null. Subclasses call getInputStream(Component) to get a buffered stream that shows a
 * progress monitor when a display is available. They use getName in messages and getFileLoader to
 * resolve resources that sit beside the data. They inherit save, which records the location in an
 * XML DataSource element using the type from getType.
 */
package com.daltevex.data.source;

import com.daltevex.application.ApplicationModel;
import com.daltevex.data.reader.FileLoader;
import com.daltevex.data.reader.FileResourceLoader;
import com.daltevex.data.reader.URLResourceLoader;
import com.daltevex.util.file.FileHelper;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.swing.ProgressMonitorInputStream;

import nu.xom.Attribute;
import nu.xom.Document;
import nu.xom.Element;

public abstract class FileURLDataSource extends AbstractDataSource {

    /**
     * Set by the File constructor, which leaves url null; every method here takes the file branch
     * when this is not null.
     */
    protected final File file;
    protected final URL url;

    FileURLDataSource(File file) {
        this.file = file;

        this.url = null;
    }

    FileURLDataSource(URL url) {
        this.file = null;

        this.url = url;
    }

    /**
     * relativePath is the data file's path relative to the directory of the file being saved. If
     * computing it throws, the error is printed and only that attribute is dropped.
     */
    public void save(File file, Element root) {
        Element dataSource = new Element("DataSource");
        dataSource.addAttribute(new Attribute("type", getType()));
        if(this.file != null) {
            dataSource.addAttribute(new Attribute("path", this.file.getPath()));
            dataSource.addAttribute(new Attribute("absolutePath", this.file.getAbsolutePath()));
            // Saved with no file (as JSON), there is nothing to be relative to.
            if(file != null) {
                try {
                    dataSource.addAttribute(new Attribute("relativePath", FileHelper.getRelativePath(this.file.getAbsolutePath(), file.getAbsoluteFile().getParent(), File.separator)));
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            dataSource.addAttribute(new Attribute("url", url.toExternalForm()));
        }
        root.appendChild(dataSource);
    }

    protected abstract String getType();

    /**
     * Opens a new stream on each call; the caller must close it.
     */
    BufferedInputStream getInputStream() throws IOException {
        InputStream is;
        if(file != null) {
            is = new FileInputStream(file);
        } else {
            is = url.openStream();
        }
        return new BufferedInputStream(is);
    }

    BufferedInputStream getInputStream(Component contentPane) throws IOException {
        BufferedInputStream inputStream = getInputStream();
        // A headless environment cannot show the monitor, so the plain stream is returned. A
        // HeadlessException raised while building the monitor falls back the same way.
        if(!GraphicsEnvironment.isHeadless()) {
            try {
                ProgressMonitorInputStream monitorInputStream = new ProgressMonitorInputStream(contentPane,
                        "Reading " + getName(), inputStream);
                // Deciding and popping up after 50 ms makes the monitor appear quickly for slow
                // reads.
                monitorInputStream.getProgressMonitor().setMillisToDecideToPopup(50);
                monitorInputStream.getProgressMonitor().setMillisToPopup(50);
                return new BufferedInputStream(monitorInputStream);
            } catch(HeadlessException e) {
                return new BufferedInputStream(inputStream);
            }
        } else {
            return new BufferedInputStream(inputStream);
        }
    }

    String getName() {
        if(file != null) {
            return file.getName();
        } else {
            // For a URL this is its path plus any query.
            return url.getFile();
        }
    }

    FileLoader getFileLoader() {
        if(file != null) {
            // Relative resources are looked up in the data file's directory, or relative to the
            // URL itself.
            return new FileResourceLoader(file.getParentFile());
        } else {
            return new URLResourceLoader(url);
        }
    }

    public Document getDocument(ApplicationModel applicationModel) {
        return null;
    }
}
