/*
 * Opens VisFlux documents from a JSON file, or through DataSourceFactory from any other file or a
 * URL. Settings saved with a document are applied through a VisFluxPersistence made for each load.
 * Saving goes through saveDocument, which writes either one UTF-8 JSON text or a ZIP with one
 * serialized table per entry followed by the settings XML. The JSON checks and the open and save
 * file type lists decide which path a file takes.
 */
package com.daltevex.application.visflux.document.swing;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.application.document.OpenDocumentException;
import com.daltevex.application.document.swing.SwingSDIDocumentBasedApplication;
import com.daltevex.application.visflux.document.JavaVisFluxApplication;
import com.daltevex.application.visflux.document.VisFluxDocument;
import com.daltevex.application.visflux.document.VisFluxView;
import com.daltevex.application.visflux.document.persistence.VisFluxPersistence;
import com.daltevex.common.file.CommaDelimitedFileType;
import com.daltevex.common.file.FileType;
import com.daltevex.common.file.JsonFileType;
import com.daltevex.common.file.MicrosoftExcelFileType;
import com.daltevex.common.file.ODFSpreadsheetFileType;
import com.daltevex.common.file.TabDelimitedFileType;
import com.daltevex.common.file.VisFluxFileType;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.data.dataframe.DataFrameTableModel;
import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.data.table.TableHelper;
import com.daltevex.format.swing.SwingFormatFactory;
import com.daltevex.high_d.swing.SwingHighDFactory;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.molap.dataframe.JsonDataFrame;
import com.daltevex.molap.persistence.DataSourceContent;
import com.daltevex.molap.persistence.DefaultDataSourcePersistence;
import com.daltevex.molap.persistence.SimpleDataSourceContent;
import com.daltevex.palette.swing.SwingPaletteFactory;
import com.daltevex.persistence.DefaultElementFactory;
import com.daltevex.persistence.Element;
import com.daltevex.persistence.JsonMLElement;
import com.daltevex.persistence.xml.XmlElementSerializer;
import com.daltevex.persistence.xom.XomElement;
import com.daltevex.persistence.xom.XomElementFactory;

import elemental.json.Json;
import elemental.json.JsonArray;
import elemental.json.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JComponent;
import javax.swing.JFrame;

import nu.xom.Document;

/**
 * Swing single-window host for VisFlux documents: opens a table of links (and, from a VisFlux file
 * or its JSON form, the table of nodes with it) and saves a VisFlux file (a ZIP of the tables and
 * the settings) or the JSON form.
 */
public class SwingVisFluxApplication extends SwingSDIDocumentBasedApplication<VisFluxDocument, VisFluxView<JComponent>> implements JavaVisFluxApplication<JFrame, JComponent, File> {

    public SwingVisFluxApplication() {
        allowNewDocument = true;
        startWithNewDocument = true;
        exitOnClose = false;
    }

    @Override
    public VisFluxView<JComponent> createView(JFrame window, VisFluxDocument document) {
        SwingVisFluxView view = new SwingVisFluxView(window, createLocalProperties());
        view.init();
        view.setDocument(document);
        return view;
    }

    @Override
    public VisFluxDocument newDocument() {
        return null;
    }

    @Override
    public VisFluxDocument openLocalDocument(File file, String content, JFrame window) throws OpenDocumentException {
        try {
            // The choice goes by the name's ending alone and is case-sensitive: report.json is
            // read as JSON, while report.JSON goes to DataSourceFactory.
            if (file.getName().endsWith(".json")) {
                // The text must be a JSON object holding a data array of links, and it may hold a
                // nodes array and a VisFlux settings object. A top level that is not an object
                // fails with a ClassCastException, which is not wrapped.
                JsonObject root = (JsonObject) Json.instance().parse(Files.readString(file.toPath()));
                Map<String, DataFrame> tables = new HashMap<>();
                if (root.get("nodes") != null) {
                    // nodes is the only extra table a JSON file can supply, kept under the key
                    // "nodes".
                    tables.put("nodes", new DefaultDataFrame(new JsonDataFrame((JsonArray) root.get("nodes")), true));
                }
                // No data source is passed, so the document gets no data source persistence and no
                // settings are looked up in a data source; only the VisFlux object below supplies
                // them.
                VisFluxDocument document = createDocument(file.getName(), file.toURI().toURL().toExternalForm(), null, new SimpleDataSourceContent(new DefaultDataFrame(new JsonDataFrame((JsonArray) root.get("data")), true), tables));
                if (root.get("VisFlux") != null) {
                    createPersistence(document).load(new JsonMLElement((JsonObject) root.get("VisFlux")));
                }
                return document;
            }
            DataSource dataSource = DataSourceFactory.getDataSource(file);
            return createDocument(file.getName(), file.toURI().toURL().toExternalForm(), dataSource, dataSource.loadDataSourceContent(window));
        } catch (IOException | SQLException e) {
            // Read and SQL failures reach the caller as an OpenDocumentException with the same
            // message and with the cause kept.
            throw new OpenDocumentException(e.getMessage(), e);
        }
    }

    @Override
    public VisFluxDocument openRemoteDocument(String name, String url, String content) throws OpenDocumentException {
        try {
            // A malformed URL throws MalformedURLException, which is an IOException, so it is
            // wrapped like a read failure; no window is given for the load.
            DataSource dataSource = DataSourceFactory.getDataSource(new URL(url));
            return createDocument(name, url, dataSource, dataSource.loadDataSourceContent(null));
        } catch (IOException | SQLException e) {
            throw new OpenDocumentException(e.getMessage(), e);
        }
    }

    /**
     * The links of the content go to a High-D factory of their own; settings the data source holds
     * are applied.
     */
    public VisFluxDocument createDocument(String name, String url, DataSource dataSource, DataSourceContent content) {
        // The High-D factory is built on the links table only. A data source, when there is one,
        // gives the document a DefaultDataSourcePersistence.
        VisFluxDocument document = createDocument(name, url, new SwingHighDFactory(content.getDataFrame()), content, dataSource != null ? new DefaultDataSourcePersistence(dataSource) : null);
        // Settings XML is looked up in the data source under the VisFlux model key and loaded over
        // the new document. Without a data source or such XML, the document stays as the other
        // createDocument made it.
        Document xml = dataSource != null ? dataSource.getDocument(ApplicationModelFactory.VISFLUX) : null;
        if (xml != null) {
            createPersistence(document).load(new XomElement(xml.getRootElement()));
        }
        return document;
    }

    private static VisFluxPersistence<Color, Font, File> createPersistence(VisFluxDocument document) {
        // Makes a new persistence on each call, with the Swing color, font, palette and format
        // factories and with XOM elements.
        return new VisFluxPersistence<Color, Font, File>(document, SwingFactory.getInstance(), SwingFactory.getInstance(), SwingPaletteFactory.getInstance(), SwingFormatFactory.getInstance(), new XomElementFactory());
    }

    @Override
    public void saveView(VisFluxView<JComponent> view) {
        // Can't save directly
    }

    @Override
    public void saveView(VisFluxView<JComponent> view, File file, FileType fileType) {
        try {
            saveDocument(view.getDocument(), file, fileType);
        } catch (IOException e) {
            // The IOException is rethrown unchecked, with the original as its cause.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * JSON writes the tables and settings as one object (see saveToJSON); any other type writes a
     * ZIP of the links ("datasource.ser"), the nodes if any ("nodes.ser") and the settings
     * ("visflux.xml").
     */
    public static void saveDocument(VisFluxDocument document, File file, FileType fileType) throws IOException {
        // The file type is compared by identity with the JsonFileType singleton; every other file
        // type, VisFlux included, takes the ZIP path.
        if (fileType == JsonFileType.getInstance()) {
            Files.write(file.toPath(), JavaVisFluxApplication.saveToJSON(document, SwingFactory.getInstance(), SwingFactory.getInstance(), SwingPaletteFactory.getInstance(), SwingFormatFactory.getInstance()).getBytes(StandardCharsets.UTF_8));
            return;
        }
        // The settings element is built before the file is opened, so a failure here leaves an
        // existing file unchanged.
        Element root = JavaVisFluxApplication.save(document, file, SwingFactory.getInstance(), SwingFactory.getInstance(), SwingPaletteFactory.getInstance(), SwingFormatFactory.getInstance());
        // Closing the stream at the end of the try writes the ZIP directory; an exception midway
        // still closes it but leaves a partial archive.
        try (ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            writeTable(zos, "datasource.ser", document.getDataFrame());
            if (document.getNodesDataFrame() != null) {
                writeTable(zos, "nodes.ser", document.getNodesDataFrame());
            }
            zos.putNextEntry(new ZipEntry("visflux.xml"));
            new XmlElementSerializer().write(zos, root);
            zos.closeEntry();
        }
    }

    private static void writeTable(ZipOutputStream zos, String name, DataFrame dataFrame) throws IOException {
        zos.putNextEntry(new ZipEntry(name));
        // A new ObjectOutputStream for each entry writes its own stream header, so each entry can
        // be read on its own. It is not closed, because closing it would close the ZIP stream too.
        ObjectOutputStream oout = new ObjectOutputStream(zos);
        // The frame is wrapped as a table model and turned into its externalizable form before it
        // is written.
        oout.writeObject(TableHelper.getExternalizableTableModel(new DataFrameTableModel(dataFrame)));
        // flush pushes the buffered object bytes into this entry before closeEntry; without it
        // they would be lost or spill into the next entry.
        oout.flush();
        zos.closeEntry();
    }

    public FileType[] getOpenFileTypes() {
        // Six types can be opened. Only JSON has its own branch in openLocalDocument; the rest go
        // to DataSourceFactory.
        return new FileType[]{
                VisFluxFileType.getInstance(),
                CommaDelimitedFileType.getInstance(),
                TabDelimitedFileType.getInstance(),
                MicrosoftExcelFileType.getInstance(),
                ODFSpreadsheetFileType.getInstance(),
                JsonFileType.getInstance()
        };
    }

    public FileType[] getSaveFileTypes() {
        // These are the two types saveDocument tells apart: VisFlux writes the ZIP and JSON writes
        // the single object.
        return new FileType[]{VisFluxFileType.getInstance(), JsonFileType.getInstance()};
    }
}
