/*
 * Loads a saved treemap from a file or URL and picks a reader by looking at the first bytes of the
 * stream. A zip archive may hold a serialized table or data model plus a treemap.xml layout, a
 * gzip stream holds one serialized object, an XML document names another data source that is built
 * and loaded in turn, and any other input is read as tab-delimited text. load fills the
 * tableModel, doc and originalDataSource fields, which getDocument and getOriginalDataSource later
 * return, so those give null or the inherited answer until load has run.
 */
package com.daltevex.data.source;

import com.daltevex.application.ApplicationModel;
import com.daltevex.data.DataModel;
import com.daltevex.data.reader.PerfectDataReader;
import com.daltevex.data.reader.TokenizerFactory;
import com.daltevex.data.table.DataModelTableModel;
import com.daltevex.data.table.SimpleTableModel;
import com.daltevex.data.table.TableHelper;
import com.daltevex.data.table.TreeMapTableModel;
import com.daltevex.util.file.CharsetToolkit;
import com.daltevex.util.logging.Logging;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.URL;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.table.TableModel;

import nu.xom.Builder;
import nu.xom.Document;
import nu.xom.Element;
import nu.xom.ParsingException;

public class TreeMapDataSource extends FileURLDataSource {

    public static final String type = "TreeMap";
    /**
     * Written by load; each load sets only the fields its branch touches, so the gzip and text
     * branches leave doc and originalDataSource as they were.
     */
    private TableModel tableModel;
    private Document doc;
    private DataSource originalDataSource;

    public TreeMapDataSource(File file) {
        super(file);
    }

    public TreeMapDataSource(URL url) {
        super(url);
    }

    public String getType() {
        return type;
    }

    /**
     * Every deserialization in load goes through here, so each ObjectInputStream is wrapped by
     * TableHelper.filtered before readObject is called.
     */
    private static ObjectInputStream createObjectInputStream(InputStream in) throws IOException {
        return TableHelper.filtered(new ObjectInputStream(in));
    }

    @Override
    public TableModel load(Component contentPane) throws IOException, SQLException {
        BufferedInputStream bis = getInputStream(checkContentPane(contentPane));
        // mark with reset below lets the leading bytes be inspected and then re-read from the
        // start by whichever reader is chosen; the mark may not survive reading past four bytes.
        bis.mark(4);

        byte[] zipmagic = {0x50, 0x4B, 0x03, 0x04};
        byte[] gzipmagic = {0x1F, (byte) 0x8B, 0x08};
        byte[] xmlmagic = {0x3C, 0x3F, 0x78, 0x6D};

        byte[] magic4 = new byte[4];
        bis.read(magic4);
        // The gzip signature is three bytes long, so the first three of the four bytes read are
        // copied out for that comparison.
        byte[] magic3 = new byte[3];
        System.arraycopy(magic4, 0, magic3, 0, magic3.length);
        bis.reset();

        // Entries are scanned in order: datasource.ser is deserialized into the table model,
        // treemap.xml is parsed as the layout, and other entries are skipped.
        if (Arrays.equals(zipmagic, magic4)) {
            // ZIP File
            ZipInputStream zin = new ZipInputStream(bis);

            Object object;
            ZipEntry entry;
            Builder builder = new Builder(false);
            Document treemap = null;
            try {
                // A successful parse of treemap.xml breaks out of this loop, so datasource.ser is
                // read only when it comes before treemap.xml in the archive.
                while ((entry = zin.getNextEntry()) != null) {
                    if ("datasource.ser".equals(entry.getName())) {
                        ObjectInputStream oin = createObjectInputStream(zin);
                        object = null;
                        try {
                            object = oin.readObject();
                        } catch (ClassNotFoundException e) {
                            Logging.getInstance().process(contentPane, e);
                        }
                        // A DataModel is wrapped in DataModelTableModel and a TableModel is used
                        // as is; any other object, or null after a ClassNotFoundException, sets
                        // tableModel to null.
                        if (object instanceof DataModel) {
                            tableModel = new DataModelTableModel((DataModel) object);
                        } else if (object instanceof TableModel) {
                            tableModel = (TableModel) object;
                        } else {
                            tableModel = null;
                        }
                    } else if ("treemap.xml".equals(entry.getName())) {
                        try {
                            treemap = builder.build(zin);
                            break;
                        } catch (ParsingException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        zin.closeEntry();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();   
            }

            // doc becomes null when no treemap.xml was found or when parsing it failed.
            this.doc = treemap;

            try {
                if (treemap != null) {
                    // Passes the file's parent directory, or null when loading from a URL; the
                    // source is stored but not loaded, so the returned table comes only from
                    // datasource.ser.
                    originalDataSource = DataSourceFactory.getDataSource(file != null ? file.getParentFile() : null, treemap.getRootElement());
                }
            } catch (NoClassDefFoundError e) {
                // Only printed, leaving originalDataSource unchanged.
                e.printStackTrace();
            }
        } else if (Arrays.equals(gzipmagic, magic3)) {
            // GZIP File
            ObjectInputStream oin = createObjectInputStream(new GZIPInputStream(bis));

            // The decompressed stream holds one serialized object, mapped to a table model by the
            // same rules as in the zip branch.
            Object object = null;
            try {
                object = oin.readObject();
            } catch (ClassNotFoundException e) {
                Logging.getInstance().process(contentPane, e);
            }
            if (object instanceof DataModel) {
                tableModel = new DataModelTableModel((DataModel) object);
            } else if (object instanceof TableModel) {
                tableModel = (TableModel) object;
            } else {
                tableModel = null;
            }
        } else if (Arrays.equals(xmlmagic, magic4)) {
            // XML
            Builder builder = new Builder(false);
            // The root of this document names another data source, which is created and loaded to
            // supply the table, while the document itself becomes the layout.
            Document treemap = null;
            try {
                treemap = builder.build(bis);
            } catch (ParsingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Parse errors above are only printed, so a missing document becomes an IOException
            // here after the stream is closed.
            if (treemap == null) {
                bis.close();
                throw new IOException("Unable to read XML document");
            }

            assert treemap != null;
            Element root = treemap.getRootElement();
            try {
                originalDataSource = DataSourceFactory.getDataSource(file != null ? file.getParentFile() : null, root);
                // IO or SQL failures here are passed to Logging, and tableModel keeps its previous
                // value, which may be null.
                tableModel = originalDataSource.load(contentPane);
            } catch (IOException e) {
                Logging.getInstance().process(contentPane, e);
            } catch (SQLException e) {
                Logging.getInstance().process(contentPane, e);
            }
            this.doc = treemap;
        } else {
            // Fallback: the stream is read as tab-delimited text through the reader that
            // CharsetToolkit supplies.
            PerfectDataReader dataReader = new PerfectDataReader(new CharsetToolkit(bis).getReader(), TokenizerFactory.getTabDelimitedInstance(), true, false, "String");
            dataReader.setFileLoader(getFileLoader());
            tableModel = new SimpleTableModel(dataReader);
            bis.close();

            // A table that contains an empty column is wrapped in TreeMapTableModel; otherwise the
            // SimpleTableModel is returned unchanged.
            if (TreeMapTableModel.containsEmptyColumn(tableModel)) {
                tableModel = new TreeMapTableModel(tableModel);
            }
        }

        // Closes the stream for the zip, gzip and XML branches; the text branch has already closed
        // it.
        bis.close();
        return tableModel;
    }

    public Document getDocument(ApplicationModel applicationModel) {
        return doc;
    }

    @Override
    public DataSource getOriginalDataSource() {
        // Prefers the source named in the loaded XML and falls back to the inherited answer when
        // load found none or has not run.
        if (originalDataSource != null) {
            return originalDataSource;
        } else {
            return super.getOriginalDataSource();
        }
    }
}
