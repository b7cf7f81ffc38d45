/*
 * Base for data sources that read a byte stream from either a local file or a URL; each
 * constructor sets one of the two and leaves the other null. Subclasses call openStream to get a
 * buffered stream, which is shown in a Swing progress monitor when a display exists and is
 * decompressed when the name ends in .gz, and then parse it. getName and createLocator describe
 * the same origin, and getDocument returns null unless a subclass overrides it.
 */
package com.daltevex.data.source2;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import javax.swing.ProgressMonitor;
import javax.swing.ProgressMonitorInputStream;

import com.daltevex.application.Application;
import com.daltevex.data.csv.DirectoryLocator;
import com.daltevex.data.csv.ResourceLocator;
import com.daltevex.data.csv.UrlLocator;

import nu.xom.Document;

/**
 * Stream-based data source
 *
 */
public abstract class AbstractStreamSource extends BaseDataSource {

    /**
     * File
     */
    protected final File file;

    /**
     * Url
     */
    protected final URL url;

    /**
     * Constructor
     *
     * @param file File
     */
    AbstractStreamSource(final File file) {
        this.file = file;
        this.url = null;
    }

    /**
     * Constructor
     *
     * @param url Url
     */
    AbstractStreamSource(final URL url) {
        this.file = null;
        this.url = url;
    }

    /**
     * The name of the file, or the last part of the URL's path.
     */
    final String getName() {
        // A file takes priority. For a URL, getPath leaves out any query, so a path of
        // /data/sales.csv has its last slash at index 5 and gives sales.csv. A path with no slash
        // gives lastIndexOf -1, so the whole path is returned.
        if (file != null) {
            return file.getName();
        }
        final String path = url.getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Open stream
     *
     * @param parent Parent
     * @return Buffered input stream
     * @throws IOException if the stream cannot be opened
     */
    final BufferedInputStream openStream(final Component parent) throws IOException {
        InputStream stream;
        if (file != null) {
            stream = new FileInputStream(file);
        } else {
            stream = url.openStream();
        }
        stream = new BufferedInputStream(stream);

        // No monitor is created when headless, and a HeadlessException thrown while building one
        // is ignored, so reading goes on without a dialog.
        if (!GraphicsEnvironment.isHeadless()) {
            try {
                final ProgressMonitorInputStream progressMonitorStream = new ProgressMonitorInputStream(parent, "Reading " + (file != null ? file.getName() : url.getFile()), stream);

                final ProgressMonitor progressMonitor = progressMonitorStream.getProgressMonitor();
                // Both thresholds are 50 ms, so the dialog can appear after 50 ms of reading
                // instead of after the default delays.
                progressMonitor.setMillisToDecideToPopup(50);
                progressMonitor.setMillisToPopup(50);

                stream = progressMonitorStream;
            } catch (HeadlessException e) {
            }
        }

        // Decompression sits above the monitor, so progress counts compressed bytes. For URLs the
        // test uses getFile, which includes any query, so x.gz?v=1 is not decompressed.
        if (file != null) {
            if (file.getName().endsWith(".gz")) {
                stream = new GZIPInputStream(stream);
            }
        } else {
            if (url.getFile().endsWith(".gz")) {
                stream = new GZIPInputStream(stream);
            }
        }

        // The outer buffer gives callers mark and reset over the decompressed bytes, and this
        // assignment is why the cast on the next line always succeeds.
        stream = new BufferedInputStream(stream);
        return (BufferedInputStream) stream;
    }

    /**
     * Create locator
     *
     * @return Locator
     */
    final ResourceLocator createLocator() {
        // For a bare relative name such as data.csv, getParentFile returns null, and that null is
        // what DirectoryLocator receives.
        if (file != null)
            return new DirectoryLocator(file.getParentFile());
        else
            return new UrlLocator(url);
    }

    /**
     * InfoscopeArchiveSource, LegacyMultiFormatSource and TreeMapSource override this.
     */
    @Override
    public Document getDocument(Application a) {
        return null;
    }
}
